/* Stand-in for the outside ad SDK, which no registry serves: the members that ADViewLoader calls, with a local placeholder ad. */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    /**
     * Why an ad can't be loaded for the slot, or null when it can.
     */
    private static String error(AdSlot slot) {
        if (TextUtils.isEmpty(TTAdSdk.appId)) {
            return "no app id";
        }
        return TextUtils.isEmpty(slot.codeId) ? "empty code id" : null;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = error(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        String error = error(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onInteractionAdLoad(new TTInteractionAd());
    }
}
