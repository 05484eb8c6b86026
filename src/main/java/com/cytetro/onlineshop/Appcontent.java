/*
 * Holds the fixed text, links, numeric limits and "yes"/"no" switches that MainActivity reads when
 * it starts. MainActivity copies these values into its own fields and compares the switch strings
 * with ==, so the flags here decide which screens and features it turns on.
 */
package com.cytetro.onlineshop;

public class Appcontent {
	public static final String admin_name 		= "admin";
	public static final String app_name   		= "Direktori Tanah Abang";
	public static final String pk_name    		= "com.cytetro.onlineshop";
	/**
	 * The start page that MainActivity loads into its WebView, and reloads from the home menu
	 * item.
	 */
	public static final String app_url    		= "http://shop.example/";
	/**
	 * Shown as a long toast when the WebView reports a load error, just before MainActivity
	 * closes.
	 */
	public static final String error_msg  		= "Error dengan koneksi Internet anda! Coba ulang sebentar lagi.";
	public static final String loading_msg		= "Loading...";
	public static final String share_msg	      = "Check Out link ini: ";
	public static final String wlcm_msg		= "Toko Online Shop store.example";
	public static final String facebook_url 	= "https://www.facebook.com/example.page";
	public static final String twitter_url  	= "http://shop.example/";
	public static final String googleplus_url = "";
	public static final String yahoo_url      = "http://shop.example/";
	/**
	 * Loaded inside the WebView by the contact menu item.
	 */
	public static final String contact_url    = "http://shop.example/contact-us/";
	public static final String tokoonline168_url = "http://appmaker.example/jasa-pembuatan-aplikasi-android/";
	/**
	 * Opened in an outside app by the registration menu item, after the WebView cache is cleared.
	 */
	public static final String register_url   = "http://shop.example/pendaftaran/";
	public static final String global_target  = "yes";
	public static final String registation_form   = "no";
	public static final int 	username_min_char_length   = 3;
	public static final int 	age_min_allowed_to_register= 18;
	public static final char 	mobile_first_char   	 = '9';
	public static final int		mobile_char_length	 = 8;
	public static final String empty_error    		= "Masukan informasi yang lengkap";
	public static final String name_error     		= "Masukan nama yang benar";
	public static final String age_error      		= "Under age are not allowed to register";
	public static final String age_invalid         = "Masukan umur yang valid";
	public static final String mobile_error   		= "Masukan nomor telpon atau handphone anda";
	public static final String php_url        		= "null";
	/**
	 * Shared as the link unless it holds the exact text "null", in which case the share uses the
	 * WebView's current URL instead.
	 */
	public static final String share_lnk 			= "https://play.google.com/store/apps/details?id=com.cytetro.onlineshop";
	public static final String rate_active    		= "yes"; // "yes" enables the rate me box, "no" disables it
	/**
	 * With "no", MainActivity hides the action bar and sets the window to fullscreen. Any other
	 * value shows the bar.
	 */
	public static final String bar_active     		= "no";
	/**
	 * Only the exact value "yes" makes MainActivity build and load a banner ad.
	 */
	public static final String Admob_active   		= "no";
	public static final String AdmobID        		= "YOUR_ADMOB_AD_UNIT_ID";
	/**
	 * Only "yes" inflates the options menu. With any other value the menu is left empty.
	 */
	public static final String option_menu_active	= "yes";

	public static final int lnc_num = 3;
}
