/*
 * Robolectric tests of CheckNewVersion against a loopback UpdateServer that each test feeds
 * through its own temp data file. check writes one package line and runs the task to completion.
 * It then idles the main looper so the dialog the task posted appears, and returns that dialog
 * only if it is newer than the one seen before. ok reads the positive button's label, clicks it,
 * and reports the data URI of the activity it started. Together they let each test state what the
 * server offers and what the user would see and open.
 */
package com.cytetro.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class CheckNewVersionTest {

	/**
	 * JUnit makes a new instance per test, so each test gets its own activity; the one finished in
	 * noDialogOnceTheActivityHasFinished does not carry over.
	 */
	private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private Path data;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempFile("packages", ".txt");
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		server = UpdateServer.start(0, data);
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		Files.delete(data);
	}

	// The update server holds this app at versionCode; the check runs as MainActivity runs it; the dialog it showed, or null
	private AlertDialog check(String pkg, String versionCode, String marketURL, String labels) throws Exception {
		// The line is the package name, a space and its fields, as UpdateServer parses it. Single
		// quotes become double quotes to make valid JSON. The name is always Appcontent.pk_name,
		// so asking for another pkg gets {}. One labels value fills both oklabel and cancellabel.
		Files.writeString(data, (Appcontent.pk_name + " {'packageName':'" + Appcontent.pk_name + "','versionCode':'" + versionCode
				+ "','message':'Versi baru','downloadURL':'http://127.0.0.1/shop.apk','marketURL':'" + marketURL
				+ "','oklabel':'" + labels + "','cancellabel':'" + labels + "'}").replace('\'', '"'));
		// ShadowAlertDialog keeps the latest dialog across calls, so only a different object after
		// the check counts as shown by it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/mobilestores/updatechecker.php?pkg=" + pkg;
		// get() blocks until the background work has finished, before the looper is idled to run
		// what it posted.
		new CheckNewVersion(url, activity).execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}

	// OK's label, and the page that OK opens
	private String ok(AlertDialog dialog) {
		String label = dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return label + " " + shadowOf(activity).getNextStartedActivity().getDataString();
	}

	// A newer version on the server asks to update and OK opens the store page
	@Test
	public void newerVersionOffersTheUpdate() throws Exception {
		AlertDialog dialog = check(Appcontent.pk_name, "2", "market://details?id=x", "Update");
		assertEquals("Versi baru", shadowOf(dialog).getMessage().toString());
		assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Update market://details?id=x", ok(dialog));
	}

	@Test
	public void emptyLabelsAndShortMarketUrlFallBack() throws Exception {
		// Expects the fallback labels OK and CANCEL when both labels are empty. With marketURL
		// empty, OK is expected to open downloadURL instead.
		AlertDialog dialog = check(Appcontent.pk_name, "2", "", "");
		assertEquals("CANCEL", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("OK http://127.0.0.1/shop.apk", ok(dialog));
	}

	@Test
	public void nothingForSameVersionUnknownPackageOrNoNetwork() throws Exception {
		assertNull(check(Appcontent.pk_name, "1", "", ""));
		assertNull(check("com.example.other", "2", "", ""));
		// The network is removed last, so the two checks before it still reach the server and fail
		// for their own reason.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(check(Appcontent.pk_name, "2", "", ""));
	}

	@Test
	public void noDialogOnceTheActivityHasFinished() throws Exception {
		activity.finish();
		assertNull(check(Appcontent.pk_name, "2", "", ""));
	}
}
