/*
 * Stand-in for Umeng analytics' configuration (com.umeng.umsdk:common; the served 9.8.9 fails
 * bytecode verification on the JVM, so it cannot load under Robolectric). It keeps the channel that
 * events are logged with; nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private static String channel;

    private UMConfigure() {
    }

    /**
     * The app key is ignored here, unlike Umeng, which keeps it.
     */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
