package com.welretia.superad;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ADTools {
    /**
     * The key of the ad app id in the settings file.
     */
    public static final String APPID = "appId";
    private static final String CONFIG_FILE = "superad.properties";

    /**
     * The ad settings from the app's assets, empty when the file is not there.
     */
    public static Properties readProperties(Context context) {
        Properties prop = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            prop.load(in);
        } catch (IOException e) {
            Log.d("ADTools", "no " + CONFIG_FILE + ": " + e.getMessage());
        }
        return prop;
    }
}
