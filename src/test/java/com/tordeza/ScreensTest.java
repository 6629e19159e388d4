/*
 * Robolectric tests start each screen and check what it shows against its built-in tables: app
 * rows with images and menu, the Play Store link opened on a tap, an area's numbered shortcuts,
 * and a WebView tutorial. Screens that fill their list wait in loaded until the adapter exists,
 * and row builds each row through the adapter rather than from the ListView's laid-out children.
 */
package com.tordeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import calritor.knk.AdobeAuditionLite.shortcuts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Polls for up to about 2 seconds (200 rounds of 10 ms), running queued main-looper tasks each
	 * round; it returns even if no adapter was set, and callers then fail on the null adapter.
	 */
	private static <T extends ListActivity> T loaded(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 200 && activity.getListAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/**
	 * Checks first that the manifest's launch intent targets AppListActivity, so a changed
	 * launcher fails here.
	 */
	private static AppListActivity launched() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(AppListActivity.class.getName(), intent.getComponent().getClassName());
		return loaded(AppListActivity.class, intent);
	}

	/**
	 * A null convertView makes the adapter build a fresh row on every call, with no dependence on
	 * layout or recycling.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ShortCutListActivity area(String areaId) throws InterruptedException {
		return loaded(ShortCutListActivity.class, new Intent().putExtra("SOFTWAREAREA_ID", areaId));
	}

	@Test
	public void appListShowsTheTableWithImagesAndMenu() throws InterruptedException {
		AppListActivity activity = launched();
		// The latest dialog is the load's progress dialog; it must carry this message and be
		// closed once loading ends.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Listing other similar applications ...", ((ShadowProgressDialog) shadowOf(dialog)).getMessage());
		assertFalse(dialog.isShowing());

		ListView list = activity.getListView();
		assertEquals(21, list.getAdapter().getCount());
		// Row 4 shows software_id "1", so the id column is not the list position.
		View row = row(list, 4);
		assertEquals("1", text(row, R.id.software_id));
		assertEquals("Ableton Live Tips", text(row, R.id.software_name));
		assertEquals("https://play.google.com/store/apps/details?id=calritor.knk.abletonlite.tips",
				text(row, R.id.softwares_count));
		ImageView image = (ImageView) row.findViewById(R.id.img);
		// Compares the resource the drawable was created from, not its pixels.
		assertEquals(R.drawable.ableton_tips, shadowOf(image.getDrawable()).getCreatedFromResId());

		// PopupMenu only supplies a Menu instance; the screen must return true for the menu to
		// show.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, list).getMenu()));
	}

	@Test
	public void tappingAnAppOpensItsUrl() throws InterruptedException {
		AppListActivity activity = launched();
		ListView list = activity.getListView();
		list.performItemClick(row(list, 12), 12, 12);

		// Takes the intent the click started, which must be a VIEW of that app's store page.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=calritor.knk.AdobeAuditionLite.shortcuts"),
				started.getData());
	}

	@Test
	public void areaListShowsItsShortcutsUnderItsName() throws InterruptedException {
		ShortCutListActivity activity = area("2");
		assertEquals("Keys for playing and zooming audio", activity.getTitle());
		ListView list = activity.getListView();
		assertEquals(14, list.getAdapter().getCount());
		View row = row(list, 1);
		// Numbering is one-based with a dot, so position 1 shows "2.".
		assertEquals("2.", text(row, R.id.track_no));
		// The row text joins the shortcut's name and key with " -> ", and the key is also shown on
		// its own.
		assertEquals("Start and stop playback -> Spacebar", text(row, R.id.album_name));
		assertEquals("Spacebar", text(row, R.id.shortcut_key));
	}

	@Test
	public void unknownAreaGivesAnEmptyList() throws InterruptedException {
		// An area id with no table entries gives an empty adapter rather than an error.
		assertEquals(0, area("99").getListAdapter().getCount());
	}

	@Test
	public void tutorialPageShowsTheAreaTutorial() {
		Intent intent = new Intent().putExtra("SOFTWAREAREA_ID", "2").putExtra("SOFTWAREAREA_NAME", "Area two");
		ShortCutActivity activity = Robolectric.buildActivity(ShortCutActivity.class, intent).setup().get();
		// The title comes from the SOFTWAREAREA_NAME extra, not from the area's table.
		assertEquals("Area two", activity.getTitle());
		WebView webView = (WebView) activity.findViewById(R.id.WebView);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("Tutorial 2."));
		assertTrue(webView.getSettings().supportZoom());

		// Reuses the intent with area 5 in a new activity; that area's page must contain no
		// tutorial text.
		intent.putExtra("SOFTWAREAREA_ID", "5");
		activity = Robolectric.buildActivity(ShortCutActivity.class, intent).setup().get();
		webView = (WebView) activity.findViewById(R.id.WebView);
		assertFalse(shadowOf(webView).getLastLoadData().data.contains("Tutorial"));
	}
}
