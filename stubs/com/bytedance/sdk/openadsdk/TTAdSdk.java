/*
 * Stand-in for the outside ad SDK, which no registry serves: only the members that ADViewLoader
 * calls, serving a local placeholder ad instead of ads from the ad network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static String appId;

    public static TTAdManager init(Context context, TTAdConfig config) {
        appId = config.appId;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
