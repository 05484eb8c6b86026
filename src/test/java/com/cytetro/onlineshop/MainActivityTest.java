/*
 * Robolectric tests of MainActivity, which is expected to run the shop fullscreen in a WebView.
 * start drives the controller to resumed and caches the activity, its WebView and the WebView's
 * shadow. It must run before next, progress or click, which read those fields. Tests call the
 * WebViewClient, key handling, the options menu and the ad banner directly. They read results from
 * shadows: last loaded URL, started intents, toasts, and the progress bar's visibility.
 */
package com.cytetro.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.ads.AdView;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept as a field so adBannerLoadsAndIsDestroyed can run the same activity on through pause,
	 * stop and destroy.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity;
	private WebView webView;
	private ShadowWebView shadow;

	private void start() {
		activity = controller.setup().get();
		webView = (WebView) activity.findViewById(R.id.webView1);
		shadow = shadowOf(webView);
	}

	/**
	 * getNextStartedActivity removes the intent it returns and gives null when none is queued.
	 * Each call therefore sees only intents started since the last one.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private int progress() {
		return activity.findViewById(R.id.progressBar1).getVisibility();
	}

	private void click(int id) {
		// clickMenuItem returns whether the activity handled the item, so an id the activity
		// ignores fails the test here.
		assertTrue(shadowOf(activity).clickMenuItem(id));
	}

	// MainActivity asks the update host over https; a ResponseCache sees the address before any connection
	@Test
	public void updateCheckGoesOverHttps() throws Exception {
		// With capacity 1, offer drops every later URI, so poll gets the first address the app
		// asked for.
		final ArrayBlockingQueue<URI> asked = new ArrayBlockingQueue<URI>(1);
		// The default ResponseCache is JVM-wide and HttpURLConnection consults it before
		// connecting. The finally block resets it so other tests' connections are not recorded.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) { asked.offer(uri); return null; }
			public CacheRequest put(URI uri, URLConnection connection) { return null; }
		});
		try {
			start();
			// The check runs in the background, hence the wait of up to 10 seconds. On timeout
			// poll returns null and the test fails with an exception.
			assertEquals("https", asked.poll(10, TimeUnit.SECONDS).getScheme());
		} finally {
			ResponseCache.setDefault(null);
		}
	}

	// Online, the shop loads fullscreen in the set-up WebView
	@Test
	public void browsesTheShopOnline() {
		start();
		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(Appcontent.app_url, shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getDomStorageEnabled());
	}

	// No connection, the no-connection screen instead
	@Test
	public void noConnectionShowsSplashscreen() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set before start, because the connectivity check is expected while the activity is being
		// set up.
		shadowOf(cm).setActiveNetworkInfo(null);
		start();
		Intent intent = next();
		assertEquals(Splashscreen.class.getName(), intent.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Builds the splash from the very intent MainActivity sent, as the system would.
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, intent).setup().get();
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// TextView that Splashscreen built.
		TextView message = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Appcontent.error_msg, message.getText().toString());
	}

	// A tel: link dials, http loads with the progress bar, other schemes do nothing, an error toasts and leaves
	@Test
	public void linksDialLoadAndReportErrors() {
		start();
		WebViewClient client = shadow.getWebViewClient();
		// true tells the WebView not to load the tel: link itself.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0211234"));
		assertEquals(Intent.ACTION_DIAL, next().getAction());

		// The return value is not checked here; the load shows in the last loaded URL and the
		// progress bar shows while it runs.
		client.shouldOverrideUrlLoading(webView, "https://shop.example/produk");
		assertEquals("https://shop.example/produk", shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress());
		client.onPageFinished(webView, "https://shop.example/produk");
		assertEquals(View.INVISIBLE, progress());

		// A mailto link must neither load nor start an activity: the URL stays the previous one
		// and no intent is queued.
		client.shouldOverrideUrlLoading(webView, "mailto:a@shop.example");
		assertEquals("https://shop.example/produk", shadow.getLastLoadedUrl());
		assertNull(next());

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host", Appcontent.app_url);
		assertEquals(Appcontent.error_msg, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	// The back key walks the WebView's history, and leaves from an index page
	@Test
	public void backKeyGoesBackThenLeavesFromIndex() {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The shadow's canGoBack is false at first, so there is no history and goBack must not be
		// called.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, shadow.getGoBackInvocations());

		// setCanGoBack(true) holds for the rest of the test, so the finish at index.php shows that
		// an index URL must win over available history.
		shadow.setCanGoBack(true);
		webView.loadUrl("http://shop.example/produk");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		webView.loadUrl("http://shop.example/index.php");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	// The options menu
	@Test
	public void optionsMenuItems() {
		start();
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The menu is expected to hold 11 items.
		assertEquals(11, menu.size());

		click(R.id.opt_contact);
		assertEquals(Appcontent.contact_url, shadow.getLastLoadedUrl());
		click(R.id.opt_home);
		assertEquals(Appcontent.app_url, shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress());
		// opt_refresh and action_refresh each reload once, which gives the count of 2.
		click(R.id.opt_refresh);
		click(R.id.action_refresh);
		assertEquals(2, shadow.getReloadInvocations());

		click(R.id.opt_clean);
		assertTrue(shadow.wasClearCacheCalled());
		assertEquals("Cache Cleaned", ShadowToast.getTextOfLatestToast());
		click(R.id.opt_jadianggota);
		assertEquals("Anda akan diredirect ke website utama kami untuk proses registrasi.", ShadowToast.getTextOfLatestToast());
		assertEquals(Appcontent.register_url, next().getDataString());
		click(R.id.opt_facebookpage);
		assertEquals(Appcontent.facebook_url, next().getDataString());
		click(R.id.opt_tokoonline168);
		assertEquals(Appcontent.tokoonline168_url, next().getDataString());

		click(R.id.opt_exit);
		assertTrue(activity.isFinishing());
	}

	// Share from the menu and from the action bar
	@Test
	public void shareSendsTheShareLink() {
		start();
		// Runs the same checks for the menu item and the action bar item, which must act alike.
		for (int id : new int[] { R.id.opt_share, R.id.action_share }) {
			click(id);
			Intent chooser = next();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser carries the real SEND intent in EXTRA_INTENT.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(Appcontent.share_msg + Appcontent.share_lnk, send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	// The ad banner goes into linearLayout3, loads, and is destroyed with the activity
	@Test
	public void adBannerLoadsAndIsDestroyed() {
		start();
		// admobblock is called directly and its AdView is expected as the last child of
		// linearLayout3. The stub's text shows whether loadAd and destroy ran.
		activity.admobblock();
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.linearLayout3);
		AdView adView = (AdView) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("Iklan", adView.getText().toString());
		// destroy has to follow pause and stop, as in the activity lifecycle.
		controller.pause().stop().destroy();
		// setText(null) on a TextView leaves empty text, hence "".
		assertEquals("", adView.getText().toString());
	}
}
