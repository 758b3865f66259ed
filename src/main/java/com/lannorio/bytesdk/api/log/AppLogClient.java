/*
 * Declares, with no bodies, what an analytics client offers. The game's user and pay callbacks go
 * in and come back wrapped. Other calls record events directly, and hooks follow activity resume
 * and pause. Storage and sending are left to each subclass.
 */
package com.lannorio.bytesdk.api.log;

import android.app.Activity;
import android.content.Context;

import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;

import org.json.JSONObject;

/**
 * The analytics log client that the SDK creates: init first, then it wraps the game's callbacks
 * and records the events that happen.
 */
public abstract class AppLogClient {
	public abstract void init(Context context);

	/**
	 * Returns the callback to hand on in place of the game's own; the tests expect every call to
	 * still reach the game's callback, in order.
	 */
	public abstract UserCallBack createLogUserCallBack(UserCallBack userCallBack);

	public abstract PayCallBack createLogPayCallBack(PayCallBack payCallBack);

	public abstract void startLogin();

	public abstract void startPay(PayInfo payInfo);

	public abstract void sendLog(String logName, JSONObject logInfo);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void setLogin(String channel, boolean success);

	public abstract void setPurchase(String channel, String itemName, String itemId, int itemCount, String payType,
			String currency, boolean success, int amount);

	public abstract void setDebug(boolean debug);

	public abstract Object callByteMethod(String channel, Object param, String methodName);

	/**
	 * In the tests this equals the device id until a login gives a uid.
	 */
	public abstract String getLogUUID();

	public abstract String getLogDeviceId();
}
