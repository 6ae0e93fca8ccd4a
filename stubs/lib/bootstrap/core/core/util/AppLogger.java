/*
 * Stand-in for the permission library's debug logger (not on Maven Central): writes to logcat.
 */
package lib.bootstrap.core.core.util;

import android.util.Log;

public class AppLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
