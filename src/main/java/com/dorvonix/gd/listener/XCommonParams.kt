/*
 * Holds parameters that are set before use: host activity, container view, width, source id and
 * type, style, origin code and preload flag. It also holds status flags for reward verification,
 * skipped video and cache completion. The setters assign one field and return this, so settings
 * can be chained in one expression. As an XBaseCallBack, its destroy hook drops only the activity
 * reference and its show hook does nothing. It also converts between dp and px using the context's
 * display density.
 */
package com.dorvonix.gd.listener

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

abstract class XCommonParams:XBaseCallBack {

    var activity: Activity? = null
    var xPostListener: XPostListener? = null
    var width:Int = 0
    var sourceId:String? = null
    /**
     * Nullable with -1 as the default; setSourceTypeId can also store null.
     */
    var sourceTypeId:Int? = -1
    var isRewardVerify = false

    var from:Int = 0
    var style:Int = 0

    var isPreload:Boolean = false

    var isSkippedVideo = false

    var isCacheFinish = false

    var viewGroup: ViewGroup? = null

    /**
     * Rounds half up by adding 0.5 before truncating: with density 2.75, 10 dp gives 27.5 + 0.5 =
     * 28 px.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Inverse of dip2px with the same rounding: 28 px at density 2.75 is 10.18 + 0.5, truncated to
     * 10 dp.
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }


    /**
     * Like every setter here, it returns the XCommonParams type, so a chain must be cast before
     * calling subclass members.
     */
    fun setFrom(from: Int):XCommonParams{
        this.from = from
        return this
    }

    /**
     * Clears only the activity; every other field, including viewGroup, keeps its value.
     */
    override fun sxOnDestory() {
        activity = null
    }

    override fun sxOnShow() {

    }


    fun setActivity(activity: Activity?): XCommonParams {
        this.activity = activity
        return this
    }

    fun setPreload(preload: Boolean): XCommonParams {
        this.isPreload = preload
        return this
    }

    fun setSourceId(sourceId:String?): XCommonParams {
        this.sourceId = sourceId
        return this
    }

    fun setSourceTypeId(sourceTypeId:Int?): XCommonParams {
        this.sourceTypeId = sourceTypeId
        return this
    }

    fun setStyle(style: Int):XCommonParams {
        this.style = style
        return this
    }

    fun setViewGroup(viewGroup: ViewGroup?): XCommonParams {
        this.viewGroup = viewGroup
        return this
    }

    fun setWidth(width: Int):XCommonParams {
        this.width = width
        return this
    }

    fun setXPostListener(xPostListener: XPostListener?): XCommonParams {
        this.xPostListener = xPostListener
        return this
    }
}
