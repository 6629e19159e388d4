/*
 * Starts the launcher activity, or the activity named by -Dscreen, with any extras taken from
 * -Dextras. It then waits for that screen's list to get an adapter and prints the title, the
 * visible texts of each list row, and the HTML last loaded into the WebView. shownTexts walks each
 * row's view tree depth-first, so texts print in child order.
 */
package com.tordeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import calritor.knk.AdobeAuditionLite.shortcuts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts one screen on Robolectric, its host here, and prints what it shows. Not run by a plain
 * "mvn test"; see the README for its command. -Dscreen names the activity (by default the
 * manifest's launcher), -Dextras gives its string extras as NAME=value,NAME=value.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String screen = System.getProperty("screen", "");
		if (!screen.isEmpty()) {
			// The name is relative to com.tordeza, so -Dscreen=ShortCutListActivity opens
			// com.tordeza.ShortCutListActivity.
			intent = new Intent().setClassName(context, "com.tordeza." + screen);
		}
		// With no -Dextras the split gives one empty entry, which has no "=" and adds nothing.
		for (String extra : System.getProperty("extras", "").split(",")) {
			// The limit of 2 keeps later "=" signs in the value, so "A=b=c" sets A to "b=c".
			String[] pair = extra.split("=", 2);
			if (pair.length == 2) {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		ListView list = activity.findViewById(android.R.id.list);
		// Polls up to 200 times, 10 ms apart (about 2 seconds), and runs queued main-looper tasks
		// each time so an adapter set by posted work can arrive.
		for (int i = 0; i < 200 && list != null && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("Title: " + activity.getTitle());
		if (list != null) {
			for (int position = 0; position < list.getAdapter().getCount(); position++) {
				StringBuilder texts = new StringBuilder();
				shownTexts(list.getAdapter().getView(position, null, list), texts);
				System.out.println(texts);
			}
		}
		WebView webView = activity.findViewById(R.id.WebView);
		if (webView != null) {
			System.out.println(shadowOf(webView).getLastLoadData().data);
		}
	}

	/**
	 * A view that is not VISIBLE is skipped along with all its children; found texts are joined
	 * with " | ".
	 */
	private static void shownTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shownTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
