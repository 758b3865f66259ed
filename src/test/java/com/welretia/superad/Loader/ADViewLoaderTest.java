/*
 * Checks ADViewLoader under Robolectric: setUp runs applicationOnCreate with the app and then init
 * with a started activity, as a game would. Each listener turns a result into text in one shared
 * list, so each test asserts the whole sequence of callbacks, including that none came.
 */
package com.welretia.superad.Loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.welretia.superad.Listener.SuperRequestListener;
import com.welretia.superad.Listener.SuperVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ADViewLoaderTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Adds cached:true or cached:false once per video request.
     */
    private final SuperRequestListener requestListener = result -> results.add("cached:" + result);
    private final SuperVideoListener videoListener = (result, message) -> results.add(result + ":" + message);
    private Activity activity;
    private final ADLoader loader = new ADViewLoader();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.applicationOnCreate(activity.getApplication());
        loader.init(activity);
    }

    @Test
    public void applicationOnCreateReadsTheAppIdFromTheAdSettings() {
        // The appId comes from superad.properties in the test assets and is logged under the
        // loader's tag.
        assertTrue(ShadowLog.getLogsForTag("ADViewLoader").stream().anyMatch(l -> l.msg.equals("appId : 5001234")));
    }

    @Test
    public void initRequestsThePhoneStatePermission() {
        // init passes the permission request on to the ad manager, which asks for READ_PHONE_STATE
        // alone.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void videoRequestTellsTheListenerOnceTheVideoIsCached() {
        loader.videoRequest(activity, requestListener, "901");
        assertEquals(Arrays.asList("cached:true"), results);
    }

    @Test
    public void videoRequestWithAnEmptyAdCodeTellsTheListenerItFailed() {
        // An empty code id makes the load fail, so the later display has no video and reports
        // nothing.
        loader.videoRequest(activity, requestListener, "");
        loader.videoDisplay(activity, videoListener);
        assertEquals(Arrays.asList("cached:false"), results);
    }

    @Test
    public void videoDisplayReportsCompletionAndPlaybackErrors() {
        loader.videoRequest(activity, requestListener, "901");
        loader.videoDisplay(activity, videoListener);
        // The second display reuses the loaded ad; on a finishing activity it reports false:fail.
        activity.finish();
        loader.videoDisplay(activity, videoListener);
        assertEquals(Arrays.asList("cached:true", "true:success", "false:fail"), results);
    }

    @Test
    public void videoDisplayBeforeAnyLoadShowsNothing() {
        loader.videoDisplay(activity, videoListener);
        // With no loaded ad, display calls neither listener.
        assertEquals(Arrays.asList(), results);
    }

    @Test
    public void instlDisplayShowsTheInterstitialOnTheActivity() {
        loader.instlDisplay(activity, "902");
        // Here the interstitial is a plain dialog, so a showing dialog proves the ad loaded and
        // was shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
