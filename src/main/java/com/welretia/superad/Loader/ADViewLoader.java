/*
 * Implements ADLoader over TTAdSdk. applicationOnCreate initialises the SDK with the app id from
 * ADTools.readProperties, and init builds the TTAdNative that both request methods use, so both
 * must run first. videoRequest loads a rewarded video, reports caching or failure to the request
 * listener, and keeps the loaded ad. videoDisplay later shows that stored ad and sets the listener
 * that receives the ad's completion or error. Interstitials are loaded and shown at once, with no
 * state kept.
 */
package com.welretia.superad.Loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welretia.superad.ADTools;
import com.welretia.superad.Listener.SuperRequestListener;
import com.welretia.superad.Listener.SuperVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Properties;

public class ADViewLoader implements ADLoader {

    private static final String TAG = ADViewLoader.class.getSimpleName();

    private TTAdManager ttAdManager;
    private String appId="";
    private TTAdNative mttAdNative;
    /**
     * Last loaded rewarded video; it is null until the first load and replaced on each later
     * successful load.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Set by videoDisplay and read by the stored ad's interaction callbacks; each videoDisplay
     * call replaces it.
     */
    private SuperVideoListener videoListener;

    @Override
    public void applicationOnCreate(Context context) {
        //穿山甲广告源应用id初始化
        Properties prop = ADTools.readProperties(context);
        appId = prop.getProperty(ADTools.APPID);
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .appName("\u563b\u54c8\u9177\u8dd1")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .supportMultiProcess(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build());
        Log.d(TAG,"appId : " + appId);
    }

    @Override
    public void init(Activity activity) {
        // Needs TTAdSdk.init from applicationOnCreate to have run. Without this method,
        // mttAdNative stays null and videoRequest and instlDisplay throw NullPointerException.
        ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(activity);
        mttAdNative = ttAdManager.createAdNative(activity);
        
    }

    @Override
    public void videoRequest(Activity activity, SuperRequestListener listener,String adCode) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCode) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//单位为px
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID("WelreTia")//用户id
                .setOrientation(2)//期望视频的播放方向
                .build();

        // onError reports false and onRewardVideoCached reports true to the request listener.
        // onRewardVideoAdLoad only stores the ad, so the caller hears success only once caching
        // finishes.
        mttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                listener.ttRequestResult(false);
                Log.d(TAG,"loadRewardVideoAd : onError " + message);
            }

            @Override
            public void onRewardVideoCached() {

                listener.ttRequestResult(true);
                Log.d(TAG,"loadRewardVideoAd : onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // videoDisplay shows the ad stored here. The interaction listener is attached
                // before any display, so completion and errors reach videoListener.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG,"onRewardVideoAdLoad : onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG,"onRewardVideoAdLoad : onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG,"onRewardVideoAdLoad : onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        // videoListener is null when videoDisplay was given no listener. Only
                        // completion and video error are reported; close, bar click and reward
                        // verification are just logged.
                        if(videoListener!=null){
                            videoListener.showResult(true,"success");
                        }
                        Log.d(TAG,"onRewardVideoAdLoad : onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        if(videoListener!=null){
                            videoListener.showResult(false,"fail");
                        }
                        Log.d(TAG,"onRewardVideoAdLoad : onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG,"onRewardVideoAdLoad : onRewardVerify");
                    }

                });

            }

        });
    }

    @Override
    public void videoDisplay(Activity activity,SuperVideoListener listener) {
        videoListener = listener;
        Log.d(TAG,"videoDisplay start");
        // When no ad has loaded yet, nothing is shown and the listener never hears back.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity);
            Log.d(TAG,"videoDisplay : videoAd show ...");
        }
    }

    @Override
    public void instlDisplay(Activity activity,String adCode) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCode) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)//单位为px
                .build();
        // Each call loads a fresh interstitial and shows it as soon as it loads; load errors are
        // only logged and nothing is returned to the caller.
        mttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"loadInteractionAd : onError " + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                ad.showInteractionAd(activity);
                Log.d(TAG,"loadInteractionAd : onInteractionAdLoad");
            }
        });
    }

}
