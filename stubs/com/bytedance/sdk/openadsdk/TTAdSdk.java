/* Stand-in for the outside ad SDK, which no registry serves: the members that ADViewLoader calls, with a local placeholder ad. */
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
