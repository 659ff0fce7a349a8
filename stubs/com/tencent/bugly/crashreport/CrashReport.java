// Stand-in for Bugly (com.tencent.bugly.crashreport), which no registry serves; it does not contact any server.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
