/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
