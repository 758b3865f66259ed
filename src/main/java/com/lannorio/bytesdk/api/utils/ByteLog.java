/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.lannorio.bytesdk.api.utils;

import android.util.Log;

public class ByteLog {
	private static final String TAG = "ByteSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
