// Stand-in for the Bugly crash-reporting SDK: keeps and logs what it is handed.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static String appId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        Log.d("CrashReport", "initCrashReport " + appId + " debug " + debug);
    }
}
