package com.soldalin.video.cucumber.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /** Pads the top view by the status bar's height. */
    fun setPaddingSmart(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }

    fun darkMode(activity: Activity) {
        // This gives dark status-bar icons for light backgrounds, and init() applies the settings.
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
