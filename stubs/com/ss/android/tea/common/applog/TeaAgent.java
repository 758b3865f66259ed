/* Small replacement for the outside analytics SDK, which no registry serves: the members that AppLogClentImpl calls. */
package com.ss.android.tea.common.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the config, debug flag, header and user id in static fields that every call shares, and
 * writes each event to local storage rather than sending it anywhere; page resume and pause become
 * events that carry the activity's class name.
 */
public class TeaAgent {
    /**
     * The file in the app's files dir that takes one JSON line an event.
     */
    public static final String EVENT_FILE = "applog_events.txt";
    private static final String TAG = "TeaAgent";
    private static TeaConfig config;
    private static boolean debug;
    private static Map<String, Object> headerInfo;
    private static String userUniqueId;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
    }

    public static void setDebug(boolean debug) {
        TeaAgent.debug = debug;
    }

    public static void setHeaderInfo(Map<String, Object> headerInfo) {
        TeaAgent.headerInfo = headerInfo;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    public static void setUserUniqueID(String userUniqueId) {
        TeaAgent.userUniqueId = userUniqueId;
    }

    /**
     * An id made on the first call and kept in shared preferences; null before init.
     */
    public static String getServerDeviceId() {
        if (config == null) {
            return null;
        }
        SharedPreferences prefs = config.context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static void onResume(Activity activity) {
        onEvent("page_resume", new JSONObject(Map.of("page", activity.getClass().getName())));
    }

    public static void onPause(Activity activity) {
        onEvent("page_pause", new JSONObject(Map.of("page", activity.getClass().getName())));
    }

    /**
     * Records the event with the config, header and ids; an event before init is dropped.
     */
    public static void onEvent(String name, JSONObject params) {
        if (config == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject()
                    .put("event", name)
                    .put("params", params == null ? new JSONObject() : params)
                    .put("header", new JSONObject(headerInfo == null ? Map.of() : headerInfo))
                    .put("aid", config.aid)
                    .put("app_name", config.appName)
                    .put("channel", config.channel)
                    .put("package", AppLog.packageName)
                    .put("user_unique_id", userUniqueId)
                    .put("device_id", getServerDeviceId());
            try (Writer out = new FileWriter(new File(config.context.getFilesDir(), EVENT_FILE), true)) {
                out.write(event + "\n");
            }
            if (debug) {
                Log.d(TAG, event.toString());
            }
        } catch (JSONException | IOException e) {
            Log.e(TAG, name, e);
        }
    }
}
