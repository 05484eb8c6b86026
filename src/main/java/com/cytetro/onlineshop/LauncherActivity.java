/*
 * Start screen with one button that opens MainActivity and five buttons that each open a fixed
 * store page. onCreate inflates the layout, looks up the buttons and points them all at the
 * activity itself. onClick then picks the action by view ID.
 */
package com.cytetro.onlineshop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class LauncherActivity extends Activity implements View.OnClickListener {

	ImageButton fruitBtn = null;
	ImageButton animalBtn = null;
	ImageButton buttonLaunch = null;
	ImageButton monthBtn = null;
	ImageButton weekBtn = null;
	ImageButton buttonMoreApps = null;
	
	ImageButton buttonInstall1 ;
	ImageButton buttonInstall2 ;
	ImageButton buttonInstall3 ;
	ImageButton buttonInstall4 ;
	ImageButton buttonInstall5 ;
	

	/**
	 * These are static, so they are shared by every instance and last as long as the process.
	 */
	private static boolean hasShownInterestial = false;
	private static int interstitial = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// To Hide Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Comes after requestWindowFeature because window features must be requested before
		// content is set.
		setContentView(R.layout.activity_launcher);

		// The lookups must follow setContentView, since the views exist only once the layout is
		// inflated.
		buttonLaunch = (ImageButton) findViewById(R.id.buttonLaunchId);

		// Buttons for PlayStore
		buttonInstall1 = (ImageButton) findViewById(R.id.buttonInstall1);
		buttonInstall2 = (ImageButton) findViewById(R.id.buttonInstall2);
		buttonInstall3 = (ImageButton) findViewById(R.id.buttonInstall3);
		buttonInstall4 = (ImageButton) findViewById(R.id.buttonInstall4);
		buttonInstall5 = (ImageButton) findViewById(R.id.buttonInstall5);
		
		// All six buttons share this single listener, so each new button also needs a case in
		// onClick.
		buttonInstall1.setOnClickListener(this);
		buttonLaunch.setOnClickListener(this);

		buttonInstall2.setOnClickListener(this);
		buttonInstall3.setOnClickListener(this);
		buttonInstall4.setOnClickListener(this);
		buttonInstall5.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Launch the main screen
		case R.id.buttonLaunchId:
			// This activity is not finished here, so Back from MainActivity returns to this
			// screen.
			Intent playNowActivity = new Intent(this, MainActivity.class);
			startActivity(playNowActivity);
			break;

		// Open Play Store page
		case R.id.buttonInstall1:
			// An ACTION_VIEW with an https URL lets the system pick the store app or a browser.
			Intent d1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.one"));
			startActivity(d1);
			break;
		// Open Play Store page
		case R.id.buttonInstall4:
			Intent d4 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.four"));
			startActivity(d4);
			break;	
		// Open Play Store page
		case R.id.buttonInstall2:
			Intent d2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.two"));
			startActivity(d2);
			break;		
		// Open Play Store page
		case R.id.buttonInstall3:
			Intent d3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.three"));
			startActivity(d3);
			break;		
		// Open Play Store page
		case R.id.buttonInstall5:
			Intent d5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.five"));
			startActivity(d5);
			break;
				
		// IDs without a case, such as views that never got this listener, are ignored.
		default:
			break;
		}

	}

}
