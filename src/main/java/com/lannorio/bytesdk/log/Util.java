/*
 * Stores a string in the app's default shared preferences and posts form data over HTTP on a new
 * thread, giving the outcome to a callback. The preference write uses apply, so it reaches disk in
 * the background.
 */
package com.lannorio.bytesdk.log;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Util {

	public interface NetworkCallback {
		/**
		 * The HTTP code and the body, or a negative code and the error message.
		 */
		void onCallback(int code, String result);
	}

	public static void putSharePV(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Posts the params form-encoded on a background thread.
	 */
	public static void sendPostAsync(final String url, final Map<String, Object> params, final NetworkCallback callback) {
		// Each call starts its own thread and the callback runs there, not on the main thread, so
		// callback code that touches views has to post back itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, Object> param : params.entrySet()) {
						// The separator goes before every pair but the first, in the map's
						// iteration order; {sdk_orderid=T2, status=2} becomes
						// sdk_orderid=T2&status=2, and a null value becomes the text null.
						form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(form.toString().getBytes(StandardCharsets.UTF_8));
					}
					int code = connection.getResponseCode();
					// Codes of 400 and up read the error stream, which can be null and then gives
					// an empty body.
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					callback.onCallback(code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					// Any failure, such as a bad URL or no connection, reports -1 with the
					// exception message, which can itself be null.
					callback.onCallback(-1, e.getMessage());
				}
			}
		}).start();
	}
}
