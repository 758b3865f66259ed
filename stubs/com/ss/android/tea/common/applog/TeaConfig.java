/* Small replacement for the outside analytics SDK, which no registry serves: the members that AppLogClentImpl calls. */
package com.ss.android.tea.common.applog;

import android.content.Context;

public class TeaConfig {
    Context context;
    int aid;
    String appName;
    String channel;
}
