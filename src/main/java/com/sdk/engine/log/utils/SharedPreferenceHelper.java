package com.sdk.engine.log.utils;

import android.content.SharedPreferences;

public final class SharedPreferenceHelper {

    private SharedPreferenceHelper() {
    }

    public static void putLong(SharedPreferences sp, String key, long value) {
        // apply() writes to disk in the background, but the value is visible in memory at once.
        sp.edit().putLong(key, value).apply();
    }

    public static void remove(SharedPreferences sp, String key) {
        sp.edit().remove(key).apply();
    }
}
