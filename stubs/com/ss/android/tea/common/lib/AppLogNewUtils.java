/* Small replacement for the outside analytics SDK, which no registry serves: the members that AppLogClentImpl calls. */
package com.ss.android.tea.common.lib;

import com.ss.android.tea.common.applog.TeaAgent;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.onEvent(event, params);
    }
}
