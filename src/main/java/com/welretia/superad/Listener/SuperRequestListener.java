package com.welretia.superad.Listener;

/**
 * Callback for the outcome of a reward video request made through ADLoader.videoRequest.
 */
public interface SuperRequestListener {

    /**
     * ADViewLoader calls this with true once the loaded video has been cached, and with false
     * when the request fails.
     */
    void ttRequestResult(boolean result);
}
