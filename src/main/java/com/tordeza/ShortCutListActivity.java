/*
 * Lists the keyboard shortcuts of one area, chosen by the SOFTWAREAREA_ID intent extra, from two
 * built-in tables. onCreate loads the banner ad, reads the extras, creates shortcutsList and
 * starts LoadShortcuts. Its doInBackground groups child rows under parent rows into a JSON array,
 * picks the area whose id equals the extra, and flattens that area's shortcuts into numbered
 * string maps. onPostExecute dismisses the progress dialog, binds the maps to list_item_shortcuts
 * with a SimpleAdapter and sets the title to the area name. The task's steps share state through
 * the activity's fields shortcutsList, shortcuts, area_name and pDialog.
 */
package com.tordeza;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tordeza.helper.AlertDialogManager;
import com.tordeza.helper.JSONParser;

import calritor.knk.AdobeAuditionLite.shortcuts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortCutListActivity extends ListActivity {

	String software_id;
	/**
	 * Selects the area to list. It must equal a parent id in the table, for example "17" for the
	 * editing keys, or the list stays empty.
	 */
	String software_area_id;

	// area name
	String area_name;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	// shortcuts JSONArray
	JSONArray shortcuts = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> shortcutsList;

	// albums JSON url
	private static final String URL_ALBUMS = "http://api.androidhive.info/songs/album_tracks.php";

	/**
	 * shortcutsList is created before LoadShortcuts starts because doInBackground adds to it.
	 * AsyncTask makes the fields written in doInBackground visible to onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_cut_list);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Get software from intent
		Intent i = getIntent();

		// software id
		software_id = i.getStringExtra("SOFTWARES_ID");

		// getting software area id from intent
		software_area_id = i.getStringExtra("SOFTWAREAREA_ID");

		// Hashmap for ListView
		shortcutsList = new ArrayList<HashMap<String, String>>();

		// Loading shortcuts in Background Thread
		new LoadShortcuts().execute();

		// Get listview
		getListView();

	}

	/**
	 * Background Async Task to build the shortcut list of the selected area
	 * */
	class LoadShortcuts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
			super.onPreExecute();
			pDialog = new ProgressDialog(ShortCutListActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * building the shortcuts of the selected area from the built-in tables
		 * */
		protected String doInBackground(String... args) {

			// Area rows: id, title, an empty string and a group id ("1" or "36"); only the id and
			// title are read. Areas 2, 17 and 27 use Ctrl and Alt keys, and areas 37, 52 and 62
			// use Command and Option.
			String strParent[][] = { { "2", "Keys for playing and zooming audio", "", "1" },
					{ "17", "Keys for editing audio files", "", "1" },
					{ "27", "Keys for mixing multitrack sessions", "", "1" },

					{ "37", "Keys for playing and zooming audio", "", "36" },
					{ "52", "Keys for editing audio files", "", "36" },
					{ "62", "Keys for mixing multitrack sessions", "", "36" } };

			// each row: id, description, key, parent area id
			String strChild[][] = { { "3", "Toggle between Waveform and Multitrack Editor", "8", "2" },
					{ "4", "Start and stop playback", "Spacebar", "2" },
					{ "5", "Move current-time indicator to beginning of timeline", "Home", "2" },
					{ "6", "Move current-time indicator to end of timeline", "End", "2" },
					{ "7", "Move current-time indicator to previous marker, clip, or selection edge", "Ctrl+left arrow", "2" },
					{ "8", "Move current-time indicator to next marker, clip, or selection edge", "Ctrl+right arrow", "2" },
					{ "9", "Toggle preference for Return CTI To Start Position On Stop", "Shift+X", "2" },
					{ "10", "Zoom in horizontally", "=", "2" },
					{ "11", "Zoom in vertically", "Alt+=", "2" },
					{ "12", "Zoom out horizontally", "-", "2" },
					{ "13", "Zoom out vertically", "Alt+minus sign", "2" },
					{ "14", "Add marker", "M or * (asterisk)", "2" },
					{ "15", "Move to previous marker", "Crtl+Alt+left arrow", "2" },
					{ "16", "Move to next marker", "Crtl+Alt+right arrow", "2" },

					{ "18", "Repeat previous command (opening its dialog box and clicking\u00a0OK)", "Shift+R", "17" },
					{ "19", "Repeat previous command (opening its dialog box but not clicking\u00a0OK)", "Ctrl+R", "17" },
					{ "20", "Open Convert Sample Type dialog box", "Shift+T", "17" },
					{ "21", "Capture a noise reduction profile for the Noise Reduction effect", "Shift+P", "17" },
					{ "22", "Activate left channel of a stereo file for editing", "Up arrow", "17" },
					{ "23", "Activate right channel of a stereo file for editing", "Down arrow", "17" },
					{ "24", "Make spectral display more logarithmic or linear", "Ctrl+Alt+up or down arrow", "17" },
					{ "25", "Make spectral display fully logarithmic or linear", "Ctrl+Alt+Page Up or Down", "17" },
					{ "26", "Increase or decrease spectral resolution", "Shift+Ctrl+up or down arrow", "17" },

					{ "28", "Select the same input or output for all audio tracks", "Ctrl+Shift-select", "27" },
					{ "29", "Activate or deactivate Mute, Solo, Arm For Record, or Monitor Input in all tracks", "Ctrl+Shift-click", "27" },
					{ "30", "Adjust knobs in large increments", "Shift-drag", "27" },
					{ "31", "Adjust knobs in small increments", "Ctrl-drag", "27" },
					{ "32", "Nudge selected clip to the left", "Alt+comma", "27" },
					{ "33", "Nudge selected clip to the right", "Alt+period", "27" },
					{ "34", "Maintain keyframe time position or parameter value", "Shift-drag", "27" },
					{ "35", "Reposition envelope segment without creating keyframe", "Ctrl-drag", "27" },

					{ "38", "Toggle between Waveform and Multitrack Editor", "8", "37" },
					{ "39", "Start and stop playback", "Spacebar", "37" },
					{ "40", "Move current-time indicator to beginning of timeline", "Home", "37" },
					{ "41", "Move current-time indicator to end of timeline", "End", "37" },
					{ "42", "Move current-time indicator to previous marker, clip, or selection edge", "Command+left arrow", "37" },
					{ "43", "Move current-time indicator to next marker, clip, or selection edge", "Command+right arrow", "37" },
					{ "44", "Toggle preference for Return CTI To Start Position On Stop", "Shift+X", "37" },
					{ "45", "Zoom in horizontally", "=", "37" },
					{ "46", "Zoom in vertically", "Option+=", "37" },
					{ "47", "Zoom out horizontally", "-", "37" },
					{ "48", "Zoom out vertically", "Option+minus sign", "37" },
					{ "49", "Add marker", "M or * (asterisk)", "37" },
					{ "50", "Move to previous marker", "Cmd+Option+left arrow", "37" },
					{ "51", "Move to next marker", "Cmd+Option+right \u00a0arrow", "37" },

					{ "53", "Repeat previous command (opening its dialog box and clicking\u00a0OK)", "Shift+R", "52" },
					{ "54", "Repeat previous command (opening its dialog box but not clicking\u00a0OK)", "Command+R", "52" },
					{ "55", "Open Convert Sample Type dialog box", "Shift+T", "52" },
					{ "56", "Capture a noise reduction profile for the Noise Reduction effect", "Shift+P", "52" },
					{ "57", "Activate left channel of a stereo file for editing", "Up arrow", "52" },
					{ "58", "Activate right channel of a stereo file for editing", "Down arrow", "52" },
					{ "59", "Make spectral display more logarithmic or linear", "Option+Command+up or down arrow", "52" },
					{ "60", "Make spectral display fully logarithmic or linear", "Option+Command+Page Up or Down", "52" },
					{ "61", "Increase or decrease spectral resolution", "Shift+Command-up or down arrow", "52" },

					{ "63", "Select the same input or output for all audio tracks", "Command+Shift-select", "62" },
					{ "64", "Activate or deactivate Mute, Solo, Arm For Record, or Monitor Input in all tracks", "Command+Shift-click", "62" },
					{ "65", "Adjust knobs in large increments", "Shift-drag", "62" },
					{ "66", "Adjust knobs in small increments", "Command-drag", "62" },
					{ "67", "Nudge selected clip to the left", "Option+comma", "62" },
					{ "68", "Nudge selected clip to the right", "Alt+period", "62" },
					{ "69", "Maintain keyframe time position or parameter value", "Shift-drag", "62" },
					{ "70", "Reposition envelope segment without creating keyframe", "Command-drag", "62" } };

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("SOFTWARES_ID", software_id));

			// jsonArrAll gets one object per area with SOFTWAREAREA_ID, SOFTWAREAREA_NAME and an
			// objChild array. jsonObj starts as an empty object and is replaced only when an area
			// matches.
			JSONArray jsonArrAll = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			int i;
			try {
				// group the shortcuts under their areas
				for (int ip = 0; ip < strParent.length; ip++) {
					String parentId = strParent[ip][0];
					JSONArray objChildArr = new JSONArray();
					for (int j = 0; j < strChild.length; j++) {
						// == compares references. It matches here because every id in both tables
						// is a string literal, and equal literals share one interned object. A
						// child joins its area only while both ids stay literals.
						if (strChild[j][3] == parentId) {
							JSONObject objChild = new JSONObject();
							objChild.put("SHORTCUTS_ID", strChild[j][0]);

							// Like the id test above, this compares references against the literal
							// "", and every key in the table is non-empty. Row "4" gets the name
							// "Start and stop playback -> Spacebar".
							if (strChild[j][2] != "") {
								objChild.put("SHORTCUTS_NAME", strChild[j][1]
										+ " -> " + strChild[j][2]);
							} else {
								objChild.put("SHORTCUTS_NAME",
										strChild[j][1]);
							}
							// The key combination alone, shown in the shortcut_key view next to
							// the combined name.
							objChild.put("SHORTCUTS_DESC", strChild[j][2]);

							objChildArr.put(objChild);
						}
					}
					// Added even when no child matched, in which case objChild is an empty array.
					JSONObject objParent = new JSONObject();
					objParent.put("SOFTWAREAREA_ID", parentId);
					objParent.put("SOFTWAREAREA_NAME", strParent[ip][1]);
					objParent.put("objChild", objChildArr);
					jsonArrAll.put(objParent);
				}

				// find the selected area
				for (i = 0; i < jsonArrAll.length(); i++) {
					JSONObject c = jsonArrAll.getJSONObject(i);
					String area_id_json = c.getString("SOFTWAREAREA_ID");
					// equals on the extra means a missing SOFTWAREAREA_ID gives
					// NullPointerException, which the JSONException handler does not catch. With
					// "17", the second object matches and the loop stops there.
					if (software_area_id.equals(area_id_json)) {
						jsonObj = jsonArrAll.getJSONObject(i);
						break;
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			// jsonObj is never null here because it starts as an empty object. If no area matched,
			// getString below throws JSONException for the missing key; the handler prints it and
			// the list stays empty.
			if (jsonObj != null) {
				try {
					String area_id = jsonObj.getString("SOFTWAREAREA_ID");
					shortcuts = jsonObj.getJSONArray("objChild");
					// Replaces area_name with the table's area name, which onPostExecute shows as
					// the title. If no area matched, this line is not reached and area_name stays
					// null.
					area_name = jsonObj.getString("SOFTWAREAREA_NAME");

					if (shortcuts != null) {
						// looping through all shortcuts of the area
						for (i = 0; i < shortcuts.length(); i++) {
							JSONObject c = shortcuts.getJSONObject(i);

							String shortcut_id = c.getString("SHORTCUTS_ID");
							// shortcut number in the list, starting at 1
							String shortcut_no = String.valueOf(i + 1);
							String name = c.getString("SHORTCUTS_NAME");
							String shortcut_key = c.getString("SHORTCUTS_DESC");

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put("SOFTWAREAREA_ID", area_id);
							map.put("SHORTCUTS_ID", shortcut_id);
							// Adds a trailing dot, so the first row shows "1." and the ninth row
							// of area "17" shows "9.".
							map.put("SHORTCUTS_NO", shortcut_no + ".");
							map.put("SHORTCUTS_NAME", name);
							map.put("SHORTCUTS_DESC", shortcut_key);

							// adding HashList to ArrayList
							shortcutsList.add(map);
						}
						// Same result as the return at the end. onPostExecute reads shortcutsList
						// directly.
						return null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Reached only when a JSONException was caught above.
			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after building the list
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the main thread, so this Runnable runs at once.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListAdapter adapter = new SimpleAdapter(
							ShortCutListActivity.this, shortcutsList,
							R.layout.list_item_shortcuts, new String[] {
									"SOFTWAREAREA_ID", "SHORTCUTS_ID",
									"SHORTCUTS_NO", "SHORTCUTS_NAME",
									"SHORTCUTS_DESC" }, new int[] {
									R.id.album_id, R.id.song_id,
									R.id.track_no, R.id.album_name,
									R.id.shortcut_key });

					// updating listview
					setListAdapter(adapter);

					// Change Activity Title with area name
					setTitle(area_name);
				}
			});

		}

	}
}
