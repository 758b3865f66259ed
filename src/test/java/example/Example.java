/*
 * Runs both libraries end to end in one Robolectric run and prints each step. The ad loader is set
 * up, asked for a rewarded video and then shown an interstitial. Then the log client is set up
 * from bytesdk.properties and taken through a login and a failed payment. A MockWebServer acting
 * as HTTP proxy receives the order-status post that the failure sends, and the events in the
 * TeaAgent file are printed last. The order matters: settings load before init, and init comes
 * before the callbacks.
 */
package example;

import android.app.Activity;
import android.content.Context;

import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.callback.UserCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;
import com.lannorio.bytesdk.api.utils.ByteInfo;
import com.lannorio.bytesdk.log.AppLogClentImpl;
import com.ss.android.tea.common.applog.TeaAgent;
import com.welretia.superad.ADTools;
import com.welretia.superad.Loader.ADLoader;
import com.welretia.superad.Loader.ADViewLoader;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Uses both libraries as a game and its SDK would, with Robolectric as their host, and prints what
 * they do. Not a test: run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** A game callback that prints each call. */
	private static <T> T game(Class<T> type) {
		// Prints the method name and returns null, which fits the void callback methods.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			System.out.println("game: " + method.getName());
			return null;
		}));
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ADLoader ads = new ADViewLoader();
		// Reads the same ad settings file the loader uses, so the printed appId is the one
		// applicationOnCreate gets.
		System.out.println("ads: settings appId " + ADTools.readProperties(activity).getProperty(ADTools.APPID));
		ads.applicationOnCreate(activity.getApplication());
		ads.init(activity);
		// With the ad SDK used here the load and cache finish inside this call, so the display
		// below has a video to play.
		ads.videoRequest(activity, cached -> System.out.println("ads: video cached " + cached), "901");
		ads.videoDisplay(activity, (ok, message) -> System.out.println("ads: video result " + ok + " " + message));
		ads.instlDisplay(activity, "902");
		System.out.println("ads: interstitial dialog showing " + ShadowDialog.getLatestDialog().isShowing());

		MockWebServer orderServer = new MockWebServer();
		orderServer.start();
		// Sends plain HTTP through the mock server, so the order post never leaves the machine.
		System.setProperty("http.proxyHost", orderServer.getHostName());
		System.setProperty("http.proxyPort", String.valueOf(orderServer.getPort()));
		Context context = activity.getApplication();
		// Must come before log.init, which reads these settings.
		ByteInfo.load(context);
		System.out.println("log: settings ByteChannelId " + ByteInfo.getChannelId() + ", log_aid " + ByteInfo.getValue("log_aid"));
		AppLogClentImpl log = new AppLogClentImpl();
		log.init(context);
		log.startLogin();
		log.createLogUserCallBack(game(UserCallBack.class)).onLoginSuccess(0, "{\"uid\":\"42\"}");
		PayInfo payInfo = new PayInfo();
		payInfo.setPayAmount(600);
		log.startPay(payInfo);
		PayResult result = new PayResult();
		result.setChannelCode(7);
		result.setChannelMsg("declined");
		result.setByteSDKTradeNo("T100");
		// Trade number T100 is neither empty nor 0, so the failure posts its order status; the
		// wait of up to 5 seconds below covers the post's own thread.
		log.createLogPayCallBack(game(PayCallBack.class)).onPayFail(payInfo, result);
		RecordedRequest request = orderServer.takeRequest(5, TimeUnit.SECONDS);
		System.out.println("order server: " + request.getRequestLine() + " " + request.getBody().readUtf8());
		orderServer.shutdown();
		System.out.println("log: uuid " + log.getLogUUID() + ", device id " + log.getLogDeviceId());
		for (String line : Files.readAllLines(new File(context.getFilesDir(), TeaAgent.EVENT_FILE).toPath())) {
			System.out.println("event: " + line);
		}
	}
}
