package com.welretia.superad.Loader;

import android.app.Activity;
import android.content.Context;

import com.welretia.superad.Listener.SuperRequestListener;
import com.welretia.superad.Listener.SuperVideoListener;

/**
 * Call order: applicationOnCreate first, then init on the main activity, then videoRequest before
 * videoDisplay. videoDisplay can only show a video that an earlier request loaded.
 */
public interface ADLoader {
    /**
     * application初始化
     * @param context
     */
    void applicationOnCreate(Context context);
    /**
     * 主activity初始化
     * @param activity
     */
    void init(Activity activity);

    /**
     * 激励视频请求
     * @param activity
     * @param listener 请求监听
     * @param adCode 广告位
     */
    void videoRequest(Activity activity, SuperRequestListener listener,String adCode);

    /**
     * 激励视频展示
     * @param activity
     */
    void videoDisplay(Activity activity, SuperVideoListener videoListener);

    /**
     * 插屏广告
     * @param activity
     * @param adCode 广告位
     */
    void instlDisplay(Activity activity,String adCode);

}
