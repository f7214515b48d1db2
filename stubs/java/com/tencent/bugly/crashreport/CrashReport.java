// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly), a crash-reporting service whose
// served SDK contacts its server as soon as it starts: it keeps what the app set up and sends
// nothing. The app's own crash log is athtools.utils.Crash.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    /**
     * isDebug is ignored and no crash handler is installed, unlike Bugly, which starts catching
     * crashes here.
     */
    public static void initCrashReport(Context context, String crashReportAppID, boolean isDebug) {
        appId = crashReportAppID;
    }
}
