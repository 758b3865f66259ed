/*
 * Small replacement for the outside analytics SDK, which no registry serves: only the members that
 * AppLogClentImpl calls. Events are appended as JSON lines to a file in the app's files dir.
 */
package com.ss.android.tea.common.applog;

import android.content.Context;

public class TeaConfig {
    Context context;
    int aid;
    String appName;
    String channel;
}
