/*
 * Stand-in for the permission library's debug logger (not on Maven Central): writes to logcat.
 */
package com.qw.soul.permission.debug;

import android.util.Log;

public class PermissionDebug {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
