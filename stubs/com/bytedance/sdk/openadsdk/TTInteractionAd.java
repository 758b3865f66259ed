/* Stand-in for the outside ad SDK, which no registry serves: the members that ADViewLoader calls, with a local placeholder ad. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTInteractionAd {

    /**
     * Shows a plain dialog on the activity in place of the interstitial.
     */
    public void showInteractionAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Ad");
        dialog.show();
    }
}
