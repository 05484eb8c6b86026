/*
 * Checks a server for a newer build of this app and, if one exists, offers the user an update
 * link. The caller runs execute(): doInBackground fetches JSON over the network on a worker
 * thread, but only when a connection is up. onPostExecute then runs on the UI thread, reads the
 * installed version, and compares it with the server's "data" object. A dialog appears only if the
 * server's versionCode is greater than the installed one.
 */
package com.cytetro.onlineshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNewVersion extends AsyncTask<String, String, JSONObject>{
	private String url;
	private Context context;
	
	/**
	 * Passed unchanged with every request. This class adds nothing to it, so the fetch carries no
	 * extra parameters.
	 */
	private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(1);
	
		
	/**
	 * Blocking the no-argument constructor forces callers to supply both the URL and the context
	 * that the later steps need.
	 */
	@SuppressWarnings("unused")
	private CheckNewVersion(){}
	/**
	 * The context must be able to host an AlertDialog, because onPostExecute builds one from it.
	 * MainActivity passes itself.
	 */
	public CheckNewVersion(String urlToCheck, Context context){
		this.url = urlToCheck;
		this.context = context;
	}
	
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
	}
	
    @Override
    protected JSONObject doInBackground(String... args) {
		JSONObject jObj = null;
		// When there is no connection, no request is made and null is returned, which makes
		// onPostExecute do nothing.
		if(checkInternetConnection(this.context)){
			JSONParserCheckVersion jsonParser = new JSONParserCheckVersion();      
			// getting JSON from URL
			jObj = jsonParser.getJSONFromUrl(url, params);
		}
		return jObj;
    }
    
    @Override
    protected void onPostExecute(JSONObject jsonObj) {
    	if (jsonObj != null) {
    		JSONObject objData = null;
    		// Stays 1 if the package lookup below fails. The server's version is then compared
    		// against 1.
    		int clientVersionCode = 1;
    		String clientVersionName = "";
    		String clientPackageName = "";
    		String serverPackageName = "";
    		String versionCode = "";
    		String message     = "";
    		String downloadURL = "";
    		String marketURL   = "";
    		String oklabel     = "OK";
    		String cancellabel = "CANCEL";
    		
    		try {
				clientVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionCode;
				clientVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
				clientPackageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).packageName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
    		
			try {
				objData = jsonObj.getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if( objData != null){
				// A missing key throws at that key. Keys read earlier keep the server values, and
				// later ones keep their defaults. For example, if "message" is absent, versionCode
				// is set but message and both URLs stay "", and the labels stay "OK" and "CANCEL".
				try {
					serverPackageName = objData.getString("packageName");
					versionCode = objData.getString("versionCode");
					message     = objData.getString("message");
					downloadURL = objData.getString("downloadURL");
					marketURL   = objData.getString("marketURL");
					oklabel     = objData.getString("oklabel");
					cancellabel = objData.getString("cancellabel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// An empty versionCode means there is nothing to compare, so no dialog is shown.
				if( versionCode.length() >= 1 ){
					if( oklabel == null || oklabel.length() < 1 ){
						oklabel = "OK";
					}
					if( cancellabel == null || cancellabel.length() < 1 ){
						cancellabel = "CANCEL";
					}
					// versionCode must be decimal integer text. With server "5" and installed 4,
					// the dialog shows. With "4" against 4, it does not.
					if( clientVersionCode < Integer.parseInt(versionCode) ){
						Resources res =context.getResources();
						Dialog dialog = new Dialog(context);
						dialog.setTitle(res.getString(R.string.app_name));
						// A marketURL shorter than 3 characters, such as "", falls back to
						// downloadURL.
						final String updateURL = (marketURL.length() < 3)? downloadURL : marketURL;
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setTitle(res.getString(R.string.app_name));
						alert.setIcon(R.drawable.ic_launcher);
						alert.setMessage(message);
						alert.setPositiveButton(oklabel,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
							      // Opens the chosen URL in whatever app handles ACTION_VIEW for
							      // it.
							      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( updateURL	) ));
						}});
						alert.setNegativeButton(cancellabel,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {  }  });
						// An activity that is finishing can no longer show a window, so the dialog
						// is skipped then. Contexts that are not activities try to show it anyway.
						if( !(context instanceof Activity) || !((Activity) context).isFinishing() ){
							alert.show();
						}
					}
				}
			}
		}
    } 
    protected boolean checkInternetConnection(Context context) {    
		ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		// Returns false as soon as there is no active network. Otherwise the network must be both
		// available and connected.
		return  con_manager.getActiveNetworkInfo() != null  && con_manager.getActiveNetworkInfo().isAvailable()&& con_manager.getActiveNetworkInfo().isConnected();
	}
}
