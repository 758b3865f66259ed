/*
 * Receives the outcome of showing a loaded rewarded video.
 */
package com.welretia.superad.Listener;

/**
 * 激励视频监听
 */
public interface SuperVideoListener {

    void showResult(boolean result,String message);
}
