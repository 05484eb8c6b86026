/*
 * Shows the shop site in a full-screen WebView, with menu actions, sharing, an optional banner ad
 * and an update check. onCreate applies the Appcontent switches and loads the start page only when
 * a network is connected. Otherwise it hands off to Splashscreen and finishes. SQUWebViewClient
 * keeps http and https links inside the WebView, sends tel: links to the dialer and closes the
 * screen on load errors. The ProgressBar is shown before each navigation and hidden in
 * onPageFinished, so any new load path must make it visible itself.
 */
package com.cytetro.onlineshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Silences the lint warning raised by enabling JavaScript in SQUWebViewSettings and cachegetter.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends com.actionbarsherlock.app.SherlockActivity {
	
	/**
	 * These fields are copied from Appcontent when the instance is constructed. The == checks
	 * below rely on them still holding those same literal strings.
	 */
	String mWeblink 		= Appcontent.app_url;
	String Share    		= Appcontent.share_msg;
	String Errormsg 		= Appcontent.error_msg;
	String sharelink  =Appcontent.share_lnk;
	String rateActive    	= Appcontent.rate_active;
	String bar_active	    = Appcontent.bar_active;
	String admob_active     = Appcontent.Admob_active;
	String MY_AD_UNIT_ID    = Appcontent.AdmobID;
	String optionmenuactive = Appcontent.option_menu_active;
	String mContactlink     = Appcontent.contact_url;
	String mJadiAnggotalink   = Appcontent.register_url;
	
	private AdView adView;
	private WebView mWebView;
	protected ProgressBar mProgressBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// == compares references. It matches here because the field holds the same interned
		// constant string as the literal "no".
		if(bar_active == "no")
		{
			getSupportActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getSupportActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_main);
		mWebView = (WebView)findViewById(R.id.webView1);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// The WebView is set up and loaded only when a network is connected.
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
			SQUWebViewSettings();
			mWebView.setWebViewClient(new SQUWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.loadUrl(mWeblink);
			// Turns on DOM storage and an app cache stored in the app's cache directory, with a
			// cap of 1024*1024*15 = 15,728,640 bytes.
			cachegetter();
			
			/* app rater */
			if(rateActive == "yes"){Rateme.AppRater.app_rate(this);}
			/* admob call */
			if(admob_active == "yes"){admobblock();}
			
		} else {
			// finish() keeps Back from returning to this empty screen.
			Intent i = new Intent(MainActivity.this, Splashscreen.class);
			startActivity(i);
			finish();
		}

		
		// The pkg query carries this app's own package name. If the lookup throws, checkURL stays
		// null.
		String checkURL = null;
		try {
			checkURL  = "https://appmaker.example/apps/mobilestores/updatechecker.php?pkg="+this.getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
		}
		catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// The check runs even after the offline branch above. CheckNewVersion tests connectivity
		// itself and may show its dialog using this activity.
		CheckNewVersion checkVersion = new CheckNewVersion( checkURL, this);
		checkVersion.execute();
		
	}

	private class SQUWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The method always returns true, so the WebView never loads a URL on its own. tel:
			// goes to the dialer, http and https are loaded here with the progress bar shown, and
			// any other scheme is dropped.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				/* progressbar call */
				mProgressBar.setVisibility(View.VISIBLE);
				mWebView.loadUrl(url);
			}
			
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error ends the whole activity after the toast.
			Toast.makeText(getApplicationContext(), Errormsg ,
					Toast.LENGTH_LONG).show();
			finish();
		}
		
		
		  @Override
		    public void onPageFinished(WebView view, String url) {
		    	// Runs for every finished page, balancing each place that makes the bar visible.
		    	mProgressBar.setVisibility(View.INVISIBLE);
		    }
	}
	
	private void SQUWebViewSettings(){
		// Hides scrollbars, allows file access, lets JavaScript open windows automatically, and
		// turns plugins on.
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setScrollbarFadingEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setJavaScriptEnabled(true); 
		
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().getPluginState();
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}
	
	private void cachegetter() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 15);
		mWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history. If the current URL contains "index", the activity is
        // finished, and goBack still runs before returning true. Without history, the default
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {   	
        	
            // check if we need to avoid history :)
               if(mWebView.getUrl().contains("index")){
                   finish();                
            	}
        	
        	mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Returns true either way. When the flag is not "yes", the menu stays empty.
		boolean retVal = true;
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		if (optionmenuactive == "yes")
		{
			 inflater.inflate(R.menu.main, menu);
			 retVal = true;
		}
		return retVal;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.opt_home:
			// The progress bar is raised before each WebView load so that onPageFinished has
			// something to hide.
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.loadUrl(mWeblink);
			break;
		case R.id.opt_refresh:
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.reload();
			break;
		case R.id.opt_share:
			sharepost();
			break;
		case R.id.opt_contact:
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.loadUrl(mContactlink);
			break;
			
		case R.id.opt_jadianggota:
			// Clears the cache before sending the user to the registration page outside the app.
			mWebView.clearCache(true);
			toast("Anda akan diredirect ke website utama kami untuk proses registrasi.");
			Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(mJadiAnggotalink));
			startActivity(i);
			break;	
			
		case R.id.opt_facebookpage:
			Intent fbpage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
			startActivity(fbpage);
			break;
			
		case R.id.opt_tokoonline168:
			Intent tor168 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appmaker.example/jasa-pembuatan-aplikasi-android/"));
			startActivity(tor168);
			break;
			
		case R.id.opt_clean:
			mWebView.clearCache(true);
			toast("Cache Cleaned");
			break;
			
		case R.id.opt_exit:
			finish();
			break;
			
		case R.id.action_share:
			sharepost();
			break;

		case R.id.action_refresh:
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.reload();
			break;
		default:
			// IDs not handled here go to the superclass, which reports whether it consumed them.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void sharepost() {
		Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
		shareintent.setType("text/plain");
		String xshare = null;
		// A reference comparison against the literal "null". It is true for any other constant
		// string, such as the share_lnk URL.
		if (sharelink != "null"){
			xshare = Share + sharelink;
		} else {
			xshare = Share + mWebView.getUrl();
		}
		shareintent.putExtra(android.content.Intent.EXTRA_TEXT, xshare);
		// The chooser lets the user pick the sharing app each time.
		startActivity(Intent.createChooser(shareintent, "How do you want to share?"));
	}

	public void admobblock(){
		// Created in code and added to linearLayout3. It runs only when the admob flag is "yes".
		adView = new AdView(this, AdSize.SMART_BANNER, MY_AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout3);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}
	public void toast(String message){
		Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
	}
	
	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		// adView stays null when ads are disabled, hence the check before destroy().
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
}
