/*
 * Small replacement for the outside analytics SDK, which no registry serves: only the members that
 * AppLogClentImpl calls. Events are appended as JSON lines to a file in the app's files dir.
 */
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
