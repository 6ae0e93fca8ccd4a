/*
 * Stand-in for Umeng analytics' configuration (com.umeng.umsdk:common; the served 9.8.9 fails
 * bytecode verification on the JVM, so it cannot load under Robolectric). It keeps the app key and
 * channel; events are logged, nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
