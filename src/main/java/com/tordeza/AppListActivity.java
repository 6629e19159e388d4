/*
 * Shows a list of related store listings built from a hard-coded table and opens the URL of the
 * tapped entry. onCreate loads the banner ad, creates shortwarelist, starts LoadApps and attaches
 * the click listener. LoadApps shows a non-cancelable progress dialog and turns each table row
 * into a JSON object, pairing it by position with a drawable from imgid. It copies those objects
 * into string maps in shortwarelist, then dismisses the dialog and binds the maps to
 * list_item_apps with a SimpleAdapter. A tap reads the URL back out of the row's softwares_count
 * text and starts an ACTION_VIEW intent for it.
 */
package com.tordeza;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tordeza.helper.AlertDialogManager;
import com.tordeza.helper.JSONParser;

import calritor.knk.AdobeAuditionLite.shortcuts.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListActivity extends ListActivity {

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	/**
	 * Rows for the list, one map per app keyed by the TAG_ names. doInBackground fills it and the
	 * adapter in onPostExecute reads it, so it must exist before LoadApps is started.
	 */
	ArrayList<HashMap<String, String>> shortwarelist;

	// software JSONArray
	JSONArray software = null;

	// ALL JSON node names
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";
	/**
	 * Despite the key text, this entry holds the store URL. The adapter writes it into
	 * R.id.softwares_count, and the click handler reads it back from there.
	 */
	private static final String TAG_URL = "software_count";
	private static final String TAG_IMAGE = "image";
	
	

	/**
	 * Drawable ids matched to table rows by position: row ip takes imgid[ip]. The table has 21
	 * rows and this array has 21 entries. A row added without an image makes imgid[ip] throw
	 * ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
	 */
	private Integer[] imgid = {
			R.drawable.kingoffice,// 0
			R.drawable.libreoffice, // 1
			R.drawable.onlyoffice, // 2
			R.drawable.ableton_shortcuts, // 3
			R.drawable.ableton_tips, // 4
			R.drawable.ableton_tutorials, // 5
			R.drawable.vcl_shortcuts, // 6
			R.drawable.sonyvegaspro_shortcuts, // 7
			R.drawable.sonysoundforge_shortcuts, // 8
			R.drawable.sonyacid_shortcuts, // 9
			R.drawable.garageband_shortcuts2, // 10
			R.drawable.llms_tutorials, // 11
			R.drawable.au_shortcuts, // 12
			R.drawable.audacity_shortcuts, // 13
			R.drawable.avs_shortcuts, // 14
			R.drawable.musicmaker_shortcuts, // 15
			R.drawable.english_tips, // 16
			R.drawable.fb_tips, // 17
			R.drawable.coreldraw_shortcuts2, // 18
			R.drawable.photoshop_shortcuts, // 19
			R.drawable.filemaker_shortcuts // 20
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_list);

		// findViewById returns null if the layout has no R.id.adView, and loadAd would then throw
		// NullPointerException.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Hashmap for ListView
		shortwarelist = new ArrayList<HashMap<String, String>>();

		// The list stays empty until LoadApps.onPostExecute sets the adapter. The click listener
		// below can be set before that.
		new LoadApps().execute();

		// Get listview
		ListView lv = getListView();

		// on selecting a single app
		// opening its store page
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Takes the URL from the tapped row's view, not from shortwarelist by position. This
			// works only while list_item_apps binds TAG_URL to a TextView with id softwares_count.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getting values from selected ListItem
				final String software_url = ((TextView) view
						.findViewById(R.id.softwares_count)).getText()
						.toString();
				
				// ACTION_VIEW on an https URL lets the system choose an app to open it. If no app
				// can handle it, startActivity throws ActivityNotFoundException, which is not
				// caught here.
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				 intent.setData(Uri.parse(software_url));
				 startActivity(intent);

			}
		});

	}

	/**
	 * onPreExecute runs on the main thread and shows the dialog. doInBackground builds
	 * shortwarelist on a worker thread. onPostExecute, back on the main thread, dismisses the
	 * dialog and sets the adapter. The String parameters and result carry no data.
	 */
	class LoadApps extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AppListActivity.this);
			pDialog.setMessage("Listing other similar applications ...");
			pDialog.setIndeterminate(false);
			// Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * building the list of apps from the built-in table
		 * */
		protected String doInBackground(String... args) {
			// Columns are id, label, an empty string and the store URL; columns 0, 1 and 3 are
			// read. Row order sets both the list order and which imgid entry each row gets.
			String strParent[][] = { 
					{"-1", "Kingsoft Office Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.KingSoftOfficer.shortcuts"},
					{"-1", "LibreOffice Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.LibreOffice.shortcuts"},
					{"-1", "OnlyOffice Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.OnlyOffice.shortcuts"},
					
					{"0", "Ableton Live Shortcuts", "","https://play.google.com/store/apps/details?id=abletonlite.knk.shortcuts.lite"}, 
					{"1", "Ableton Live Tips", "","https://play.google.com/store/apps/details?id=calritor.knk.abletonlite.tips"},
					{"2", "Ableton Live Tutorials", "","https://play.google.com/store/apps/details?id=knk.music.AbletonLive.tutorials"},
					
					{"3", "VLC Media Player Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.VCLPlayer.shortcuts"},
					
					{"4", "Sony Vegas Pro Shortcuts","","https://play.google.com/store/apps/details?id=knk.music.SonyVegasPror.shortcuts"},
					
					{"5", "Sony Sound Forge Pro Hotkeys","","https://play.google.com/store/apps/details?id=calritor.knk.SonySoundForgeLite.shortcuts"},
					{"6", "Sony Acid Pro Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.sonyacidlite.shortcuts"}, 
					
					{"7", "GarageBand Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.garagebandlite.shortcuts"}, 
					{"8", "LMMS Tutorials", "","https://play.google.com/store/apps/details?id=calritor.knk.lmmslite.tutorials"},
					{"9", "Au Audition Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.AdobeAuditionLite.shortcuts"}, 
					{"10", "Audacity Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.AudacityLite.shortcuts"}, 
					{"11", "AVS Media Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.AVSLite.shortcuts"},
					{"12", "Music Maker Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.MusicMaker.shortcuts"},
					
					{"13", "English Tips For You", "","https://play.google.com/store/apps/details?id=calritor.knk.englishlite.tips"},
					{"14", "FB Tips and Tricks", "","https://play.google.com/store/apps/details?id=knk.sociallite.tips"},
					
					{"15", "CorelDraw Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.coreldrawlite.shortcuts"}, 
					{"16", "Photoshop CS6 Shortcuts", "","https://play.google.com/store/apps/details?id=calritor.knk.PhotoshopLite.shortcuts"}, 
					{"17", "FileMaker Shortcuts", "","https://play.google.com/store/apps/details?id=knk.music.FileMaker.shortcuts"}, 

			};

			JSONArray jsonArr = new JSONArray();
			try {
				for (int ip = 0; ip < strParent.length ; ip++) {
					JSONObject objParent = new JSONObject();
					objParent.put(TAG_ID, strParent[ip][0]);
					// Stored as an Integer resource id. The later getString turns it into its
					// decimal text.
					objParent.put(TAG_IMAGE, imgid[ip]);
					objParent.put(TAG_NAME, strParent[ip][1]);			
					objParent.put(TAG_URL, strParent[ip][3]);	
					jsonArr.put(objParent);				
				}	
							

			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			// Second pass: copies each JSON object into a string map. Each object was built above
			// with all four keys, so getString finds every key.
			try {
				software = jsonArr;

				// looping through All software
				if (software != null) {
					for (int i = 0; i < software.length(); i++) {
						JSONObject c = software.getJSONObject(i);

						// Storing each json item in variable

						String id = c.getString(TAG_ID);
						String name = c.getString(TAG_NAME);
						String software_url = c.getString(TAG_URL);
						// The resource id as text. When SimpleAdapter binds a String to an
						// ImageView, it parses a numeric string back into a resource id.
						String imagesource = c.getString(TAG_IMAGE);

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_ID, id);
						map.put(TAG_NAME, name);
						map.put(TAG_URL, software_url);
						map.put(TAG_IMAGE, imagesource);

						// adding HashList to ArrayList
						shortwarelist.add(map);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is ignored; onPostExecute reads shortwarelist instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after building the list
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the main thread, so this Runnable runs at once.
				// The from and to arrays pair by position: TAG_ID to software_id, TAG_IMAGE to
				// img, TAG_NAME to software_name and TAG_URL to softwares_count.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */

					ListAdapter adapter = new SimpleAdapter(
							AppListActivity.this, shortwarelist,
							R.layout.list_item_apps, new String[] { TAG_ID,
									TAG_IMAGE, TAG_NAME, TAG_URL }, new int[] {
									R.id.software_id, R.id.img,
									R.id.software_name, R.id.softwares_count });

					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	}

	/**
	 * Inflates R.menu.app_list into the menu; returning true makes it shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_list, menu);
		return true;
	}
}
