/* Small replacement for the outside analytics SDK, which no registry serves: the members that AppLogClentImpl calls. */
package com.ss.android.tea.common.lib;

import android.util.Log;

import com.ss.android.tea.common.applog.TeaAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login and purchase params as JSON and passes them to TeaAgent; a JSON error is only
 * logged.
 */
public class EventUtils {

    public static void setLogin(String channel, boolean success) {
        try {
            TeaAgent.onEvent("log_in", new JSONObject().put("channel", channel).put("is_success", success));
        } catch (JSONException e) {
            Log.e("EventUtils", "log_in", e);
        }
    }

    public static void setPurchase(String channel, String itemName, String itemId, int itemCount, String payType,
            String currency, boolean success, int amount) {
        try {
            TeaAgent.onEvent("purchase", new JSONObject().put("channel", channel).put("item_name", itemName)
                    .put("item_id", itemId).put("item_count", itemCount).put("pay_type", payType)
                    .put("currency", currency).put("is_success", success).put("amount", amount));
        } catch (JSONException e) {
            Log.e("EventUtils", "purchase", e);
        }
    }
}
