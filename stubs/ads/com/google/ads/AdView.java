/* Stand-in for the ad service's banner: the ad service is not rebuilt here.
   A plain view that shows where the ad would stand once loaded. */
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Only sets the fixed text "Iklan"; the real AdView fetches an ad over the network.
	 */
	public void loadAd(AdRequest request) {
		setText("Iklan");
	}

	public void destroy() {
		setText(null);
	}
}
