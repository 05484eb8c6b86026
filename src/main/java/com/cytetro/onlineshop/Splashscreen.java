/*
 * Activity whose whole screen is Appcontent.error_msg, centered in a TextView built in code with
 * no layout. MainActivityTest expects MainActivity to open it when offline.
 */
package com.cytetro.onlineshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Splashscreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No connection screen
		TextView message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		message.setText(Appcontent.error_msg);
		setContentView(message);
	}
}
