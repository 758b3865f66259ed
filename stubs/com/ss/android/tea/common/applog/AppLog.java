/* Small replacement for the outside analytics SDK, which no registry serves: the members that AppLogClentImpl calls. */
package com.ss.android.tea.common.applog;

public class AppLog {
    static String packageName;

    /**
     * The package name that goes with each event.
     */
    public static void setPackageName(String packageName) {
        AppLog.packageName = packageName;
    }
}
