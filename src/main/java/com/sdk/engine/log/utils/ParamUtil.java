package com.sdk.engine.log.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.engine.log.LogApi;
import com.sdk.engine.log.components.LogConfiguration;

/** The context and preferences of the configuration LogApi was started with; null before init. */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static Context getContext() {
        // The configuration is read on every call, so a later re-init is picked up.
        LogConfiguration conf = LogApi.getLogConfiguration();
        return conf == null ? null : conf.getContext();
    }

    public static SharedPreferences getSharedPreference() {
        // This is null whenever getLogConfiguration() returns null, so callers must check it
        // before editing.
        LogConfiguration conf = LogApi.getLogConfiguration();
        return conf == null ? null : conf.getSharedPreference();
    }
}
