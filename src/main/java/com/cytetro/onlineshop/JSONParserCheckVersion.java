/*
 * Sends a list of name/value pairs to a URL as a form POST and parses the whole reply body as one
 * JSON object. Any failure becomes null: connecting, a timeout, an HTTP error status
 * (getInputStream throws on it) or malformed JSON.
 */
package com.cytetro.onlineshop;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParserCheckVersion {

	// Posts params as form fields to url and reads the answer as JSON; null when the connection or the JSON fails
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params) {
				// Puts '&' only between pairs, so two pairs give "a=1&b=2" with no leading or
				// trailing separator. A pair with a null value makes URLEncoder throw, and that
				// also ends in null.
				if (form.length() > 0) { form.append('&'); }
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 10 seconds: one to connect and one for each read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			// The "\A" delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty body makes next() throw, which gives null.
			String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
