/*
 * Drives AppLogClentImpl under Robolectric and checks two things for each call: that the wrapped
 * game callbacks still get every call in order, and which events land in the TeaAgent event file,
 * one JSON object per line. A MockWebServer set as the HTTP proxy catches order-status posts, so
 * no real host is reached. setUp loads the settings from the test assets before building the
 * client. Each test calls init itself, and a test that needs other settings reloads them before
 * init.
 */
package com.lannorio.bytesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;
import com.lannorio.bytesdk.api.utils.ByteInfo;
import com.ss.android.tea.common.applog.TeaAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogClentImplTest {
	/**
	 * Method names the game callbacks received, in call order, compared whole against expected
	 * lists.
	 */
	private final List<String> calls = new ArrayList<>();
	/**
	 * Receives every plain-HTTP request through the proxy properties set in setUp.
	 */
	private final MockWebServer server = new MockWebServer();
	private Context context;
	private AppLogClentImpl client;
	private UserCallBack user;
	private PayCallBack pay;

	/** A game callback that notes each call. */
	private <T> T game(Class<T> type) {
		// A dynamic proxy lets one recorder serve both callback interfaces; returning null suits
		// their void methods.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(method.getName());
			return null;
		}));
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server.start();
		// The request line then carries the full URL, so tests can check the host sdk-log.example
		// without it ever being resolved.
		System.setProperty("http.proxyHost", server.getHostName());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ByteInfo.load(context);
		client = new AppLogClentImpl();
		user = client.createLogUserCallBack(game(UserCallBack.class));
		pay = client.createLogPayCallBack(game(PayCallBack.class));
	}

	@After
	public void tearDown() throws Exception {
		// Cleared so the proxy does not leak into other tests in the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.shutdown();
	}

	/**
	 * Every event of that name, in file order; an empty list when nothing has been written yet.
	 */
	private List<JSONObject> events(String name) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		File file = new File(context.getFilesDir(), TeaAgent.EVENT_FILE);
		for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
			if (new JSONObject(line).getString("event").equals(name)) {
				found.add(new JSONObject(line));
			}
		}
		return found;
	}

	/** The params of the one event of that name. */
	private JSONObject params(String name) throws Exception {
		List<JSONObject> found = events(name);
		// Fails unless exactly one such event exists, so both a missing and a doubled record are
		// caught.
		assertEquals(name, 1, found.size());
		return found.get(0).getJSONObject("params");
	}

	private PayResult result(String tradeNo) {
		PayResult result = new PayResult();
		// Code 7 and the message declined let tests spot the channel's fields in pay events, such
		// as errorcode 7 on failure.
		result.setChannelCode(7);
		result.setChannelMsg("declined");
		result.setByteSDKTradeNo(tradeNo);
		return result;
	}

	private PayInfo payInfo(String uid) {
		PayInfo payInfo = new PayInfo();
		payInfo.setUid(uid);
		payInfo.setProductId(3);
		payInfo.setProductName("gems");
		payInfo.setProductQuantity(2);
		payInfo.setCurrencyName("CNY");
		// Amount 600 and product id 3 show up as amount and item_id in the pay and purchase
		// events.
		payInfo.setPayAmount(600);
		return payInfo;
	}

	@Test
	public void initStartsTeaAgentWithTheSettingsAndRecordsInit() throws Exception {
		client.init(context);
		JSONObject init = events("sdk_c_init").get(0);
		// aid, app_name and channel come from the asset settings; package is the app's own when no
		// log_package is set.
		assertEquals(165432, init.getInt("aid"));
		assertEquals("bytegame", init.getString("app_name"));
		assertEquals("c1", init.getString("channel"));
		assertEquals(context.getPackageName(), init.getString("package"));
		assertEquals("10001", init.getJSONObject("header").getString("aggregation_appid"));
	}

	@Test
	public void initWithoutLogAidStartsNothing() throws Exception {
		// Settings without log_aid: init must start nothing, so no event file appears.
		ByteInfo.load(new ByteArrayInputStream("ByteChannelId=c1\nlog_appname=bytegame\n".getBytes()));
		client.init(context);
		assertFalse(new File(context.getFilesDir(), TeaAgent.EVENT_FILE).exists());
	}

	@Test
	public void businessChildChannelAndLogPackageGoWithEachEvent() throws Exception {
		// child_channel_id meta-data in the manifest must replace ByteChannelId c1 as the channel
		// of the events.
		Bundle metaData = new Bundle();
		metaData.putString("child_channel_id", "ngsdk_7");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = metaData;
		// log_package overrides the package reported in events.
		ByteInfo.load(new ByteArrayInputStream("ByteChannelId=c1\nlog_aid=5\nlog_package=com.game.pkg\n".getBytes()));
		client.init(context);
		user.onLoginSuccess(0, "{\"uid\":\"42\"}");
		user.onLoginFail(1, "bad", "e1");
		pay.onPaySuccess(payInfo(""), result("T1"));
		// Trade number 0 still records a purchase, here with is_success false.
		pay.onPayFail(payInfo(""), result("0"));
		JSONObject init = events("sdk_c_init").get(0);
		assertEquals("ngsdk_7", init.getString("channel"));
		assertEquals("com.game.pkg", init.getString("package"));
		// With this child channel, login success and login failure each add a log_in event, and
		// each pay result adds a purchase event.
		assertEquals(2, events("log_in").size());
		assertEquals("3", events("purchase").get(0).getJSONObject("params").getString("item_id"));
		assertEquals(false, events("purchase").get(1).getJSONObject("params").getBoolean("is_success"));
	}

	@Test
	public void userCallBackIsForwardedAndRecorded() throws Exception {
		client.init(context);
		user.onInitSuccess(0, "ok", "");
		user.onInitFail(1, "no net", "e0");
		user.onLoginSuccess(0, "{\"uid\":\"42\"}");
		user.onLoginFail(2, "bad", "e2");
		user.onLoginCancel(3, "cancel");
		user.onLogoutFinish(0, "bye");
		// Every callback reaches the game unchanged and in order, whatever is recorded.
		assertEquals(Arrays.asList("onInitSuccess", "onInitFail", "onLoginSuccess", "onLoginFail", "onLoginCancel", "onLogoutFinish"), calls);
		params("sdk_c_init_success");
		// On init failure the extra argument e0, not the code 1, is recorded as errorcode.
		assertEquals("e0", params("sdk_c_init_failure").getString("errorcode"));
		// channel_uid is the uid field of the login extra JSON.
		assertEquals("42", params("sdk_c_login_success").getString("channel_uid"));
		assertEquals("bad", params("sdk_c_login_failure").getString("errormessage"));
		// No child channel is set here, so login results add no log_in event.
		assertEquals(0, events("log_in").size());
	}

	@Test
	public void loginExtraThatIsNotJsonRunsTheCallbackOnly() throws Exception {
		client.init(context);
		// Extra that is not JSON: the game still gets the call, but no login success event is
		// recorded.
		user.onLoginSuccess(0, "not json");
		assertEquals(Arrays.asList("onLoginSuccess"), calls);
		assertEquals(0, events("sdk_c_login_success").size());
	}

	@Test
	public void payCallBackIsForwardedRecordedAndFailureReachesTheOrderServer() throws Exception {
		client.init(context);
		user.onLoginSuccess(0, "{\"uid\":\"42\"}");
		// This payment carries its own uid p9; the later ones have null and must fall back to the
		// login uid 42.
		pay.onPaySuccess(payInfo("p9"), result("T1"));
		pay.onPayFail(payInfo(null), result("T2"));
		pay.onPayCancel(payInfo(null), result("T3"));
		pay.onPayProgress(payInfo(null), result("T4"));
		pay.onPayOthers(payInfo(null), result("T5"));
		assertEquals(Arrays.asList("onLoginSuccess", "onPaySuccess", "onPayFail", "onPayCancel", "onPayProgress", "onPayOthers"), calls);
		assertEquals("p9", params("sdk_c_pay_success").getString("channel_uid"));
		JSONObject failure = params("sdk_c_pay_failure");
		// Failure params: login uid 42, amount 600 from PayInfo and errorcode 7 from the channel
		// code.
		assertEquals(Arrays.asList("42", 600, 7), Arrays.asList(failure.get("channel_uid"), failure.get("amount"), failure.get("errorcode")));
		params("sdk_c_pay_cancel");
		params("sdk_c_pay_ongoing");
		params("sdk_c_pay_other");
		// Only failure and cancel post to the order server, with status 2 and 3; each post runs on
		// its own thread, so the bodies are sorted before comparing.
		List<String> bodies = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
			assertEquals("POST http://sdk-log.example/pay/update_order_status HTTP/1.1", request.getRequestLine());
			bodies.add(request.getBody().readUtf8());
		}
		bodies.sort(null);
		assertEquals(Arrays.asList("sdk_orderid=T2&status=2", "sdk_orderid=T3&status=3"), bodies);
		// No third post arrives: success, progress and other results send no order status.
		assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void emptyOrZeroTradeNumberSendsNoOrderStatus() throws Exception {
		client.init(context);
		// Trade numbers 0 and empty count as no order, so nothing reaches the server within the
		// wait, though the game still gets both calls.
		pay.onPayFail(payInfo(null), result("0"));
		pay.onPayCancel(payInfo(null), result(""));
		assertEquals(Arrays.asList("onPayFail", "onPayCancel"), calls);
		assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void startLoginAndStartPayAreRecorded() throws Exception {
		client.init(context);
		client.startLogin();
		client.startPay(payInfo("p9"));
		params("sdk_c_login_start");
		// The pay start event records the PayInfo amount.
		assertEquals(600, params("sdk_c_pay_start").getInt("amount"));
	}

	@Test
	public void sendLogSetLoginAndSetPurchaseRecordEvents() throws Exception {
		client.init(context);
		// These calls record directly: sendLog under the given name and params, setLogin as
		// log_in, setPurchase as purchase.
		client.sendLog("level_up", new JSONObject().put("level", 3));
		client.setLogin("wx", true);
		client.setPurchase("wx", "gems", "3", 2, "card", "CNY", false, 600);
		assertEquals(3, params("level_up").getInt("level"));
		assertEquals("wx", params("log_in").getString("channel"));
		assertEquals("card", params("purchase").getString("pay_type"));
	}

	@Test
	public void onResumeAndOnPauseTrackTheActivity() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		client.init(context);
		client.onResume(activity);
		client.onPause(activity);
		// page_resume records the activity's class name as page.
		assertEquals(Activity.class.getName(), params("page_resume").getString("page"));
		params("page_pause");
	}

	@Test
	public void setDebugTurnsTheEventLogOnAndOff() throws Exception {
		client.init(context);
		// Only the event sent while debug is on is echoed to the log under the TeaAgent tag, so
		// exactly one entry is expected.
		client.setDebug(true);
		client.sendLog("shown", null);
		client.setDebug(false);
		client.sendLog("hidden", null);
		assertEquals(1, ShadowLog.getLogsForTag("TeaAgent").size());
	}

	@Test
	public void userUniqueIdFollowsTheLoginAndTheGivenId() throws Exception {
		client.init(context);
		// A login without a uid leaves the unique id equal to the device id.
		user.onLoginSuccess(0, "{}");
		assertNotNull(client.getLogDeviceId());
		assertEquals(client.getLogDeviceId(), client.getLogUUID());
		user.onLoginSuccess(0, "{\"uid\":\"77\"}");
		// With uid 77 the unique id becomes channel id c1, an underscore and the uid, and is also
		// kept in default shared preferences under user_unique_id.
		assertEquals("c1_77", client.getLogUUID());
		assertEquals("c1_77", PreferenceManager.getDefaultSharedPreferences(context).getString("user_unique_id", null));
		// An id the game sets wins over later logins and goes with each later event, as the third
		// login success event shows.
		client.setUserUniqueID("player-1");
		user.onLoginSuccess(0, "{\"uid\":\"78\"}");
		assertEquals("player-1", client.getLogUUID());
		assertEquals("player-1", events("sdk_c_login_success").get(2).getString("user_unique_id"));
	}
}
