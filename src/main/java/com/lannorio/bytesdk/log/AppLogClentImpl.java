/*
 * Routes SDK lifecycle, login and payment events into TeaAgent analytics. init(Context) reads ids
 * and versions from ByteInfo, resolves the channel and package name, starts TeaAgent with a header
 * map, and logs the SDK init event. The two callback factories return wrappers. Each wrapper first
 * forwards every event to the caller's callback, then builds a JSON payload for sendLog; on
 * business channels it also reports to EventUtils. Calls share the context, the business-channel
 * flag, the last login uid and an optional manual unique id, and the flag stays false until
 * init(Context) has resolved the channel.
 */
package com.lannorio.bytesdk.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannorio.bytesdk.api.ByteApi;
import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;
import com.lannorio.bytesdk.api.log.AppLogClient;
import com.lannorio.bytesdk.api.utils.ByteInfo;
import com.lannorio.bytesdk.api.utils.ByteLog;
import com.ss.android.tea.common.applog.AppLog;
import com.ss.android.tea.common.applog.TeaAgent;
import com.ss.android.tea.common.applog.TeaConfigBuilder;
import com.ss.android.tea.common.lib.AppLogNewUtils;
import com.ss.android.tea.common.lib.EventUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogClentImpl extends AppLogClient {
	/**
	 * USER_UNIQUE_ID is the key under which the chosen user id is stored through Util.putSharePV,
	 * while the LOG_* keys are looked up in ByteInfo during init.
	 */
	private final String USER_UNIQUE_ID = "user_unique_id";
	private final String LOG_PACKAGE = "log_package";
	private final String LOG_AID = "log_aid";
	private final String LOG_APPNAME = "log_appname";
	/**
	 * 事件名称
	 */
	private final String SDK_INIT = "sdk_c_init";
	/**
	 * The sdk_c_* strings are event names passed to sendLog, one per SDK, login and payment
	 * outcome.
	 */
	private final String SDK_INIT_FAILED = "sdk_c_init_failure";
	private final String SDK_INIT_SUCCESS = "sdk_c_init_success";

	private final String LOGIN_START = "sdk_c_login_start";
	private final String LOGIN_SUCCESS = "sdk_c_login_success";
	private final String LOGIN_FAILED = "sdk_c_login_failure";

	private final String PAY_START = "sdk_c_pay_start";
	private final String PAY_SUCCESS = "sdk_c_pay_success";
	private final String PAY_FAILED = "sdk_c_pay_failure";
	private final String PAY_CANCEL = "sdk_c_pay_cancel";
	private final String PAY_GOING = "sdk_c_pay_ongoing";
	private final String PAY_OTHER = "sdk_c_pay_other";

	/**
	 * key
	 */
	// 错误码
	private final String ERROR_CODE = "errorcode";
	// 错误信息
	private final String ERROR_MSG = "errormessage";
	// 交易金额
	private final String AMOUNT = "amount";
	private final String CHANNEL_UID = "channel_uid";
	/**
	 * 公共字段
	 */
	private final String BYTE_APPID = "aggregation_appid";
	private final String BYTE_SDK_VERSION = "aggregation_version";
	private final String CHANNEL_VERSION = "channel_version";
	/**
	 * A resolved channel id starting with this prefix sets isBusinessChannel, which turns on the
	 * extra EventUtils login and purchase reports.
	 */
	private final String BUSINESS_CHANNEL_PREFIX = "ngsdk_";

	private final String UID = "uid";

	/**
	 * Set only by setUserUniqueID; when non-empty it overrides any uid derived from login data, in
	 * both getUserUID and setUserUID.
	 */
	private String manualUserUniqueId;
	private Context context;

	private boolean isBusinessChannel = false;
	/**
	 * Uid from the last successful login, used as the fallback for payment payloads whose PayInfo
	 * has no uid; it stays empty until a login succeeds.
	 */
	private String channelUid = "";
	private String sdkServerLogUrl = "http://sdk-log.example/pay/update_order_status";

	/**
	 * Configures TeaAgent with the app id, name and channel, turns its debug output off, then sets
	 * the header map; setDebug can turn debug output back on later.
	 */
	public void init(Context context, int aid, String appname, String channel, Map<String, Object> params) {
		TeaAgent.init(TeaConfigBuilder.create(context).setAid(aid).setAppName(appname).setChannel(channel).createTeaConfig());
		TeaAgent.setDebug(false); // false为关闭日志
		TeaAgent.setHeaderInfo(params);
	}

	@Override
	public void init(Context context) {
		try {
			this.context = context;
			Map<String, Object> headerInfo = new HashMap<String, Object>();
			headerInfo.put(BYTE_APPID, ByteInfo.getValue("ByteAppId"));
			headerInfo.put(BYTE_SDK_VERSION, ByteInfo.getVersionName());
			headerInfo.put(CHANNEL_VERSION, ByteInfo.getValue("sdkVersion"));
			String childChannelId = ByteApi.getInstance().getChildChannelId(context);
			ByteLog.d("childchannelid:" + childChannelId);
			// The child channel id wins when non-empty, otherwise ByteChannelId is used; for
			// example an empty child id with ByteChannelId ngsdk_x gives channel ngsdk_x and marks
			// a business channel.
			String channelId = TextUtils.isEmpty(childChannelId) ? ByteInfo.getValue("ByteChannelId") : childChannelId;
			// A null channel id throws here, and the catch below then skips the rest of init,
			// including TeaAgent setup.
			if (channelId.startsWith(BUSINESS_CHANNEL_PREFIX)) {
				isBusinessChannel = true;
			}
			// A non-empty log_package value from ByteInfo overrides the app's own package name for
			// AppLog.
			String packageName = ByteInfo.getValue(LOG_PACKAGE);
			if (!TextUtils.isEmpty(packageName)) {
				AppLog.setPackageName(packageName);
			} else {
				AppLog.setPackageName(context.getPackageName());
			}
			// Integer.parseInt throws on a missing or non-numeric log_aid; the catch swallows it,
			// so TeaAgent is not started and no init event is sent.
			init(context, Integer.parseInt(ByteInfo.getValue(LOG_AID)), ByteInfo.getValue(LOG_APPNAME), channelId,
					headerInfo);
			//SDK_init
			sendLog(SDK_INIT, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each wrapper method calls the caller's callback first, so the game still sees every result
	 * if logging throws. Only init and login outcomes produce log events; cancel and logout are
	 * just forwarded and written to ByteLog.
	 */
	@Override
	public UserCallBack createLogUserCallBack(final UserCallBack userCallBack) {
		ByteLog.d("channel_wrapper_set_callback" + "  callback:" + userCallBack.getClass().getName());
		return new UserCallBack() {
			@Override
			public void onInitFail(int code, String msg, String extra) {
				if (userCallBack != null) {
					userCallBack.onInitFail(code, msg, extra);
				}
				try {
					JSONObject errorInfo = new JSONObject();
					// The error code field carries the extra string, not the numeric code
					// argument.
					errorInfo.put(ERROR_CODE, extra);
					errorInfo.put(ERROR_MSG, msg);
					sendLog(SDK_INIT_FAILED, errorInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_init_failed");
			}

			@Override
			public void onInitSuccess(int code, String msg, String extra) {
				if (userCallBack != null) {
					userCallBack.onInitSuccess(code, msg, extra);
				}
				sendLog(SDK_INIT_SUCCESS, null);
				ByteLog.d("channel_wrapper_sdk_init_success");
			}

			@Override
			public void onLoginSuccess(int code, String extra) {
				if (userCallBack != null) {
					userCallBack.onLoginSuccess(code, extra);
				}
				try {
					// extra must be a JSON object; anything else throws, and the catch below then
					// skips the uid update, the login event and the EventUtils report.
					JSONObject data = new JSONObject(extra);
					String uid = data.optString(UID);
                    // Stored before the unique id is set, so later payment logs can fall back to
                    // it; a missing uid key gives an empty string from optString.
                    channelUid = uid;
					setUserUID(data);
					JSONObject logInfo = new JSONObject();
					logInfo.put(CHANNEL_UID, uid);
					sendLog(LOGIN_SUCCESS, logInfo);
					// On business channels the login success is also reported to EventUtils, with
					// the channel fixed to unknown.
					if(isBusinessChannel) {
                        setLogin("unknown", true);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_login_success");
			}

			@Override
			public void onLoginFail(int code, String msg, String extra) {
				if (userCallBack != null) {
					userCallBack.onLoginFail(code, msg, extra);
				}
				try {
					JSONObject errorInfo = new JSONObject();
					errorInfo.put(ERROR_CODE, extra);
					errorInfo.put(ERROR_MSG, msg);
					sendLog(LOGIN_FAILED, errorInfo);
					if(isBusinessChannel) {
						setLogin("unknown", false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_login_failed");
			}

			@Override
			public void onLoginCancel(int code, String msg) {
				if (userCallBack != null) {
					userCallBack.onLoginCancel(code, msg);
				}
				ByteLog.d("channel_wrapper_sdk_login_cancel");
			}

			@Override
			public void onLogoutFinish(int code, String msg) {
				if (userCallBack != null) {
					userCallBack.onLogoutFinish(code, msg);
				}
				ByteLog.d("channel_wrapper_sdk_logout_finished");
			}
		};
	}

	/**
	 * 设置用户id
	 */
	private void setUserUID(JSONObject loginInfo) {
		// Resolves the id with getUserUID and then applies it.
		setUserUID(getUserUID(loginInfo));
	}

	private void setUserUID(String userUID) {
		// The manual id overrides the argument. TeaAgent and the stored value change only when the
		// id is non-empty and differs from the current one, so repeat logins with the same uid do
		// nothing.
		if (!TextUtils.isEmpty(manualUserUniqueId)) {
			userUID = manualUserUniqueId;
		}
		if (!TextUtils.isEmpty(userUID) && !userUID.equals(TeaAgent.getUserUniqueID())) {
			TeaAgent.setUserUniqueID(userUID);
			Util.putSharePV(context, USER_UNIQUE_ID, userUID);
		}
	}

	/**
	 * 获取用户uid
	 */
	private String getUserUID(JSONObject data) {
		// A manual id short-circuits the derivation and ignores the login data.
		if (!TextUtils.isEmpty(manualUserUniqueId)) {
			return manualUserUniqueId;
		}

		String userId = data.optString(UID);
		// Builds channelId_uid; for example channel c1 with uid 42 gives c1_42. Without a uid, the
		// server device id is used alone, with no channel prefix.
		String userUID = ByteInfo.getChannelId() + "_";
		if (!TextUtils.isEmpty(userId)) {
			userUID += userId;
		} else {
			userUID = getLogDeviceId();
		}
		return userUID;
	}

	@Override
	public PayCallBack createLogPayCallBack(final PayCallBack payCallBack) {
		return new PayCallBack() {
			@Override
			public void onPaySuccess(PayInfo payInfo, PayResult result) {
				payCallBack.onPaySuccess(payInfo, result);
				try {
					JSONObject logInfo = new JSONObject();
					logInfo.put(AMOUNT, payInfo.getPayAmount());
					logInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
					sendLog(PAY_SUCCESS, logInfo);
					if(isBusinessChannel) {
						// The product id is turned into a string, and the channel and pay type are
						// fixed to unknown.
						setPurchase("unknown", payInfo.getProductName(), payInfo.getProductId() + "", payInfo.getProductQuantity(), "unknown",
								payInfo.getCurrencyName(), true, payInfo.getPayAmount());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_pay_success");
			}

			@Override
			public void onPayFail(PayInfo payInfo, PayResult result) {
				payCallBack.onPayFail(payInfo, result);
				try {
					JSONObject errorInfo = new JSONObject();
					errorInfo.put(AMOUNT, payInfo.getPayAmount());
					errorInfo.put(ERROR_CODE, result.getChannelCode());
					errorInfo.put(ERROR_MSG, result.getChannelMsg());
					errorInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
					sendLog(PAY_FAILED, errorInfo);
					if(isBusinessChannel) {
						setPurchase("unknown", payInfo.getProductName(), payInfo.getProductId() + "", payInfo.getProductQuantity(), "unknown",
								payInfo.getCurrencyName(), false, payInfo.getPayAmount());
					}
					// Failure posts status 2 to the server log and cancellation posts 3; progress
					// and other outcomes post nothing.
					sendSdkLog(result, "2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_pay_failed");
			}

			@Override
			public void onPayCancel(PayInfo payInfo, PayResult result) {
				payCallBack.onPayCancel(payInfo, result);
				try {
					JSONObject errorInfo = new JSONObject();
					errorInfo.put(AMOUNT, payInfo.getPayAmount());
					errorInfo.put(ERROR_CODE, result.getChannelCode());
					errorInfo.put(ERROR_MSG, result.getChannelMsg());
					errorInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
					sendLog(PAY_CANCEL, errorInfo);
					sendSdkLog(result, "3");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				ByteLog.d("channel_wrapper_sdk_pay_cancel");
			}

			@Override
			public void onPayProgress(PayInfo payInfo, PayResult result) {
				payCallBack.onPayProgress(payInfo, result);
				try {
					JSONObject errorInfo = new JSONObject();
					errorInfo.put(AMOUNT, payInfo.getPayAmount());
					errorInfo.put(ERROR_CODE, result.getChannelCode());
					errorInfo.put(ERROR_MSG, result.getChannelMsg());
					errorInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
					sendLog(PAY_GOING, errorInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayOthers(PayInfo payInfo, PayResult result) {
				payCallBack.onPayOthers(payInfo, result);
				try {
					JSONObject errorInfo = new JSONObject();
					errorInfo.put(AMOUNT, payInfo.getPayAmount());
					errorInfo.put(ERROR_CODE, result.getChannelCode());
					errorInfo.put(ERROR_MSG, result.getChannelMsg());
					errorInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
					sendLog(PAY_OTHER, errorInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private String getUidAvailable(PayInfo payInfo) {
		// PayInfo's own uid wins when non-empty, otherwise the last login uid is used, which is
		// empty if no login has succeeded.
		return TextUtils.isEmpty(payInfo.getUid()) ? channelUid : payInfo.getUid();
	}

	/**
	 * Posts the trade number and status asynchronously to sdkServerLogUrl, and skips orders whose
	 * trade number is empty or "0". The reply is only written to ByteLog, and any exception is
	 * swallowed.
	 */
	private void sendSdkLog(PayResult result, String status) {
		try {
			HashMap<String, Object> params = new HashMap<>();
			String sdkOrderId = result.getByteSDKTradeNo();
			if (TextUtils.isEmpty(sdkOrderId) || "0".equals(sdkOrderId)) {
				return;
			}
			params.put("sdk_orderid", sdkOrderId);
			params.put("status", status);
			Util.sendPostAsync(sdkServerLogUrl, params, new Util.NetworkCallback() {
				@Override
				public void onCallback(int code, String result) {
					ByteLog.d(
							"send sdk log: " + "code:" + code + " msg:" + result);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startLogin() {
		sendLog(LOGIN_START, null);
	}

	@Override
	public void startPay(PayInfo payInfo) {
		try {
			JSONObject logInfo = new JSONObject();
			logInfo.put(AMOUNT, payInfo.getPayAmount());
			logInfo.put(CHANNEL_UID, getUidAvailable(payInfo));
			sendLog(PAY_START, logInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendLog(String logName, JSONObject logInfo) {
		// 埋点方法
		AppLogNewUtils.onEventV3(logName, logInfo);
	}

	@Override
	public void onResume(Activity activity) {
		TeaAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		TeaAgent.onPause(activity);
	}

	@Override
	public void setLogin(String channel, boolean success) {
		EventUtils.setLogin(channel, success);
	}

	@Override
	public void setPurchase(String channel, String itemName, String itemId, int itemCount, String payType, String currency, boolean success,
			int amount) {
		EventUtils.setPurchase(channel, itemName, itemId, itemCount, payType, currency, success, amount);
	}

	@Override
	public void setDebug(boolean debug) {
		TeaAgent.setDebug(debug);
	}

	@Override
	public Object callByteMethod(String channel, Object param, String methodName) {
		// Returns null for every channel, parameter and method name.
		return null;
	}

	public void setUserUniqueID(String userUniqueId) {
		// Only records the id; TeaAgent picks it up on the next successful login, when setUserUID
		// runs.
		manualUserUniqueId = userUniqueId;
	}

	@Override
	public String getLogUUID() {
		return TeaAgent.getUserUniqueID();
	}

	@Override
	public String getLogDeviceId() {
		// Also serves as getUserUID's fallback when login data has no uid.
		return TeaAgent.getServerDeviceId();
	}
}
