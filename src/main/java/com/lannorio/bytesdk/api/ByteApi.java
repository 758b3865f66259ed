package com.lannorio.bytesdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's entry point.
 */
public class ByteApi {
	private static final String CHILD_CHANNEL_ID = "child_channel_id";
	private static final ByteApi INSTANCE = new ByteApi();

	public static ByteApi getInstance() {
		return INSTANCE;
	}

	/**
	 * The child channel id that the app's manifest carries as meta-data, "" when it has none.
	 */
	public String getChildChannelId(Context context) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? "" : metaData.getString(CHILD_CHANNEL_ID, "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
