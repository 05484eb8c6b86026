/*
 * One Robolectric test drives LauncherActivity through its buttons. The launch button must start
 * MainActivity, and each of the five install buttons must start an ACTION_VIEW intent for a Play
 * Store details page. getNextStartedActivity consumes each intent, so every click is checked on
 * its own.
 */
package com.cytetro.onlineshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	// The launcher's buttons show, the launch button opens the shop, the others their store pages
	@Test
	public void buttonsOpenTheShopAndTheStore() {
		LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();

		View launch = activity.findViewById(R.id.buttonLaunchId);
		assertTrue(launch.isShown());
		launch.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		int[] ids = { R.id.buttonInstall1, R.id.buttonInstall2, R.id.buttonInstall3, R.id.buttonInstall4, R.id.buttonInstall5 };
		// The entries pair with ids by index, so buttonInstall3 must open the page with id
		// com.example.app.three.
		String[] apps = { "one", "two", "three", "four", "five" };
		for (int i = 0; i < ids.length; i++) {
			View button = activity.findViewById(ids[i]);
			assertTrue(button.isShown());
			button.performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.example.app." + apps[i], intent.getDataString());
		}
	}
}
