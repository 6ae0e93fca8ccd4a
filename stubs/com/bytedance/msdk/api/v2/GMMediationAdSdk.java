/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialising with an app id loads the mediation config on the main thread's next turn and then
 * tells every registered config callback. Ads fill unless a test switches fill failure on.
 */
public final class GMMediationAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static boolean configLoaded;
    private static boolean fillFailure;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            return;
        }
        // No request goes out: the config counts as loaded on the next main-thread turn, where the
        // real SDK fetches it.
        MAIN.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** Test switch: while on, every ad load answers "no fill". Only a test's own call sets it. */
    public static void setFillFailure(boolean fail) {
        fillFailure = fail;
    }

    public static boolean isFillFailure() {
        return fillFailure;
    }

    /** Runs a callback on the main thread later, as the SDK answers asynchronously. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
