/* Stand-in for the outside ad SDK, which no registry serves: the members that ADViewLoader calls, with a local placeholder ad. */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class TTAdManager {

    public void requestPermissionIfNecessary(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
