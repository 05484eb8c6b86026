/*
 * Robolectric tests of the rate prompt as MainActivity triggers it on each start. Robolectric
 * gives each test fresh SharedPreferences, so each test's launch count starts at zero. startShop
 * builds a new MainActivity per launch and returns a dialog only if that start showed a new one.
 */
package com.cytetro.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatemeTest {

	// Starts MainActivity online as a user does; the rate dialog that this start showed, or null
	private AlertDialog startShop() {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs what the click posted, so its preference write and activity
		// start are done before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Asks on the lnc_num-th start; rate opens the store page and stops the asks
	@Test
	public void asksAfterLaunchesAndRateOpensTheStore() {
		// Runs lnc_num - 1 silent starts; with lnc_num 5, starts 1 to 4 show nothing and the fifth
		// asks.
		for (int i = 1; i < Appcontent.lnc_num; i++) {
			assertNull(startShop());
		}
		AlertDialog dialog = startShop();
		assertNotNull(dialog);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + Appcontent.pk_name, intent.getDataString());
		// The rate button set dontshowagain, so this start must show nothing.
		assertNull(startShop());
	}

	// Later asks again at the next start; never stops the asks
	@Test
	public void laterAsksAgainNeverStops() {
		for (int i = 1; i < Appcontent.lnc_num; i++) {
			startShop();
		}
		// Later leaves the flag unset, so the next start, with the count still at or above
		// lnc_num, asks again. No then sets the flag, so the start after it shows nothing.
		click(startShop(), DialogInterface.BUTTON_NEUTRAL);
		click(startShop(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(startShop());
	}
}
