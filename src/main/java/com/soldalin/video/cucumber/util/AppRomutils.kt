package com.soldalin.video.cucumber.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.RomUtils

/**
 * ROM and floating-window permission checks.
 */
object AppRomutils {
    /** True on the vendor ROMs that keep their own floating-window permission. */
    fun checkRom(context: Context): Boolean =
        RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo() || RomUtils.isMeizu()

    /** 0 when the app may draw over other apps, 1 when not. */
    fun getFloatPermissionStatus(context: Context): Int = if (checkFloatPermission(context)) 0 else 1

    /**
     * Before Android 6.0 (API 23), the overlay permission is granted at install time, so Settings
     * is asked only on newer versions.
     */
    fun checkFloatPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
