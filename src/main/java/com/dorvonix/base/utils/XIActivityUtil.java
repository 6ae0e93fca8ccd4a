package com.dorvonix.base.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Looks up a live activity by its class.
 */
public final class XIActivityUtil {
    public static final XIActivityUtil INSTANCE = new XIActivityUtil();

    private XIActivityUtil() {
    }

    /** The newest live instance of the class, or null. */
    public Activity getActivity(Class<? extends Activity> cls) {
        // The first match in getActivityList order is returned. Classes are compared exactly, so a
        // subclass instance never matches.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass() == cls && ActivityUtils.isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }
}
