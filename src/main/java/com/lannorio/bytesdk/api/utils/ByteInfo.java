package com.lannorio.bytesdk.api.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from the assets file bytesdk.properties before the log client's
 * init. A key that is not there gives null.
 */
public class ByteInfo {
	private static final String CONFIG_FILE = "bytesdk.properties";
	private static final String VERSION_NAME = "1.0.0";
	private static Properties values = new Properties();

	public static void load(Context context) throws IOException {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			load(in);
		}
	}

	public static void load(InputStream in) throws IOException {
		Properties loaded = new Properties();
		loaded.load(in);
		values = loaded;
	}

	public static String getValue(String key) {
		return values.getProperty(key);
	}

	public static String getChannelId() {
		return getValue("ByteChannelId");
	}

	public static String getVersionName() {
		return VERSION_NAME;
	}
}
