/*
 * Stand-in for Umeng analytics' event API (com.umeng.umsdk:common; the served 9.8.9 cannot load
 * under Robolectric): events are written to the log with the configured channel, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId + " (channel " + UMConfigure.getChannel() + ")");
    }
}
