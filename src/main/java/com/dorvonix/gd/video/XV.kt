package com.dorvonix.gd.video

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import app.ads.interstitial.video.RewardVideoAd
import app.ads.interstitial.video.InterstitialVideoAd
import app.xcm.StringCipher
import com.blankj.utilcode.util.ActivityUtils
import com.dorvonix.base.bean.XBean
import com.dorvonix.gd.flow.XN
import com.dorvonix.gd.listener.XCallBack
import com.dorvonix.gd.listener.XCommonParams

/**
 * The video counterpart of XN: plays the reward video or the full-screen interstitial of a position.
 * Each step is reported by XN's listener; a shown video is also playing.
 */
class XV(
    private val activity: Activity?,
    private val xBean: XBean?,
    private val isPreload: Boolean,
    private val xCallBack: XCallBack?
) {

    private var xCommonParams: XCommonParams? = null

    /**
     * Wraps the caller's callback. A shown video also counts as playing, so onPlaying always
     * follows onSuccess.
     */
    private val videoCallBack = object : XCallBack {
        override fun onSuccess() {
            xCallBack?.onSuccess()
            xCallBack?.onPlaying()
        }

        override fun onClose() {
            xCallBack?.onClose()
        }

        override fun onRewardVerify() {
            xCallBack?.onRewardVerify()
        }
    }

    /**
     * XN is built once with a null second argument; its listener reports each step through
     * videoCallBack.
     */
    private val listener = XN(activity, null, xBean, isPreload, videoCallBack).listener

    private fun isAlive() = activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * The position's type id picks the loader. The ids are the loaders' own price types: 4 is the
     * reward video (XPostListener's jl), the interstitial's is hidden like XN's.
     */
    fun request() {
        val sourceTypeId = xBean?.luckTypeId
        val sourceId = xBean?.luckId
        Log.i("request source", "sourceTypeId=$sourceTypeId--sourceId=$sourceId")
        if (activity == null || !ActivityUtils.isActivityAlive(activity) || TextUtils.isEmpty(sourceId)) {
            Log.i("request source", "参数缺失")
            // onClose is sent only while the activity is neither finishing nor destroyed.
            if (isAlive()) xCallBack?.onClose()
            return
        }
        // Any type id other than the two handled here leaves no loader, and the caller then gets
        // onClose.
        xCommonParams = when (sourceTypeId) {
            4 -> RewardVideoAd()
            StringCipher.decrypt("lqOVL7SkMR0F2TIXql6Suw==").toInt() -> InterstitialVideoAd()
            else -> null
        }
        if (xCommonParams == null) {
            Log.i("request source", "资源Id没有")
            if (isAlive()) xCallBack?.onClose()
            return
        }
        // Each setter returns the params, so the chain ends in sxOnLoadA with everything already
        // set.
        xCommonParams?.setActivity(activity)
            ?.setPreload(isPreload)
            ?.setSourceId(sourceId)
            ?.setSourceTypeId(sourceTypeId)
            ?.setXPostListener(listener)
            ?.sxOnLoadA()
    }
}
