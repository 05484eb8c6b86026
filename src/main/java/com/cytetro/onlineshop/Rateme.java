/*
 * Counts app launches in the private "apprater" preferences and, once the count reaches
 * Appcontent.lnc_num, shows a rate dialog on that launch and every later one. The prompt stops
 * only when the user picks rate or no. app_rate is the entry point and stores the new count before
 * deciding. The rate and no buttons in showRateDialog set the dontshowagain flag, which makes
 * app_rate return at once from then on, so the count also stops growing.
 */
package com.cytetro.onlineshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Rateme {

	public static class AppRater {
		private final static String APP_TITLE = Appcontent.app_name;
		private final static String APP_PNAME = Appcontent.pk_name;
		private final static int LAUNCHES_UNTIL_PROMPT = Appcontent.lnc_num;

		public static void app_rate(Context context) {
			final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
			if (prefs.getBoolean("dontshowagain", false)) { return ; }

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			// commit() writes synchronously, so the count is already stored if the app dies while
			// the dialog is open.
			prefs.edit().putLong("launch_count", launch_count).commit();

			// Wait at least n launches before opening
			if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
				showRateDialog(context, prefs);
			}
		}

		/**
		 * context must be able to show a window and start an activity, as an Activity can; both
		 * buttons also use it later, after the dialog closes.
		 */
		private static void showRateDialog(final Context context, final SharedPreferences prefs) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Nilai " + APP_TITLE);
			alert.setMessage("Jika anda suka " + APP_TITLE + ", mohon luangkan waktu sebentar untuk memberi nilai. Terima kasih atas dukungan anda!");
			alert.setPositiveButton("Nilai Sekarang", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dontshowagain", true).commit();
					// The flag is committed before leaving for the store page, so the app never
					// asks again even if the store fails to open.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
				}});
			// A null listener only dismisses the dialog and leaves the flag unset, so the next
			// launch asks again.
			alert.setNeutralButton("Nanti Saja", null);
			alert.setNegativeButton("Tidak, Terima Kasih", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dontshowagain", true).commit();
				}});
			alert.show();
		}
	}
}
