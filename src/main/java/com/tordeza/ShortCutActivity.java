/*
 * Shows one tutorial page in a WebView for the area named by the launching intent. onCreate loads
 * the banner ad, reads the three extras, sets the area name as the title and passes the area id to
 * ShowTutorials, which picks a heading and loads it as HTML.
 */
package com.tordeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tordeza.helper.AlertDialogManager;
import com.tordeza.helper.JSONParser;

import calritor.knk.AdobeAuditionLite.shortcuts.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ShortCutActivity extends Activity {

	String software_id;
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Get software from intent
		Intent i = getIntent();

		// software id
		software_id = i.getStringExtra("SOFTWARES_ID");

		// getting software area id from intent
		software_area_id = i.getStringExtra("SOFTWAREAREA_ID");

		// getting software area name from intent
		area_name = i.getStringExtra("SOFTWAREAREA_NAME");

		// displaying software area name as activity title
		setTitle(area_name);

		ShowTutorials(software_area_id);
		

	}

	/**
	 * Maps the area id to a heading: "2" gives "Tutorial 2.<br> "; "3", "11" and "12" give
	 * "Tutorial 3.<br> "; any other id leaves the heading empty, so the body holds only spaces. A
	 * null id, from a missing extra, makes equals throw NullPointerException.
	 */
	void ShowTutorials(String software_area_id) {
		String tutorial = "<html><body style=\"text-align:justify\"> %s </body></Html>";
		String tutorialTitle = "";

		if (software_area_id.equals("2")) {
			tutorialTitle = "Tutorial 2." + "<br> ";
		} else if (software_area_id.equals("3")) {
			tutorialTitle = "Tutorial 3." + "<br> ";
		}

		else if (software_area_id.equals("11")) {
			tutorialTitle = "Tutorial 3." + "<br> ";
		} else if (software_area_id.equals("12")) {
			tutorialTitle = "Tutorial 3." + "<br> ";
		}

		WebView webView = (WebView) findViewById(R.id.WebView);
		// %s takes the heading, so id "2" loads a body reading " Tutorial 2.<br>  ". The zoom
		// settings below apply to this same WebView.
		webView.loadData(String.format(tutorial, tutorialTitle), "text/html",
				"utf-8");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

	}

}
