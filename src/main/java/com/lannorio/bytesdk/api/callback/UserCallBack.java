package com.lannorio.bytesdk.api.callback;

/**
 * The game's user callback: init, login and logout results.
 */
public interface UserCallBack {
	void onInitFail(int code, String msg, String extra);

	void onInitSuccess(int code, String msg, String extra);

	/**
	 * extra is the login data as JSON, with the channel's "uid".
	 */
	void onLoginSuccess(int code, String extra);

	void onLoginFail(int code, String msg, String extra);

	void onLoginCancel(int code, String msg);

	void onLogoutFinish(int code, String msg);
}
