/*
 * Stateless view helpers: px/dp conversion based on system display density, detaching a view from
 * its parent, and screen width in dp based on the given context's density.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * 获取屏幕宽度，以及px与dp的转换
 */

object ViewUtil {

    /**
     * 将px值转换为dp值，保证尺寸大小不变
     *
     * @param pxValue px值
     * @return 转换后的dp值
     */
    fun px2dp(pxValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 100px at density 3.0 gives 33.83, so 33.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param dpValue dp值
     * @return 转换后的px值
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun removeFromParent(view: View?) {
        if (view == null) {
            return
        }
        val parent = view.parent
        // Only a ViewGroup parent is asked to remove the view.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * 获取屏幕宽度（dp）
     */
    fun getScreenWidthDp( context: Context ):Float{
        var scale = context.resources.displayMetrics.density
        // A non-positive density falls back to 1, so the width division below never divides by
        // zero.
        if (scale <= 0) {
            scale = 1f
        }
        val width = context.resources.displayMetrics.widthPixels
        // Rounded to whole dp: 1080px at 3.0 returns 360.
        return (width/scale+0.5f).toInt().toFloat()
    }
}
