package com.soldalin.video.cucumber.util

import android.app.Activity
import com.blankj.utilcode.util.AppUtils

/**
 * These are stateless helpers; callers need no instance.
 */
object PermissionUtil {
    /** Opens this app's system settings page, where permissions can be granted. */
    fun GoToSetting(activity: Activity?) {
        AppUtils.launchAppDetailsSettings()
    }
}
