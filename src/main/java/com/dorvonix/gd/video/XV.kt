package com.dorvonix.gd.video

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import app.ads.interstitial.video.AmountHighlighter
import app.ads.interstitial.video.InterstitialVideoAd
import app.xcm.StringCipher
import com.blankj.utilcode.util.ActivityUtils
import com.dorvonix.base.bean.XBean
import com.dorvonix.gd.listener.XCallBack
import com.dorvonix.gd.listener.XCommonParams
import com.dorvonix.gd.listener.XPostListener

/**
 * The video counterpart of XN: plays the reward video or the full-screen interstitial of a position
 * and reports each step the way XN does.
 */
class XV(
    private val activity: Activity?,
    private val xBean: XBean?,
    private val isPreload: Boolean,
    private val xCallBack: XCallBack?
) {

    private var xCommonParams: XCommonParams? = null

    private fun isAlive() = activity != null && !activity.isFinishing && !activity.isDestroyed

    private val listener: XPostListener = object : XPostListener {
        override fun sxRequest(scene: String?, adId: String?, statusMsg: String?) {
            reportStatus(0, scene!!, adId, statusMsg)
        }

        override fun sxSuccess(scene: String?, adId: String?, updatePrice: String?, nativeEcpm: String?, normalEcpm: String?, wxEcpm: String?) {
            reportStatus(1, scene!!, adId, wxEcpm, updatePrice, nativeEcpm, normalEcpm)
            if (isAlive()) {
                xCallBack?.onSuccess()
                xCallBack?.onPlaying()
            }
        }

        override fun sxError(scene: String?, adId: String?, statusMsg: String?) {
            reportStatus(2, scene!!, adId, statusMsg)
            if (isAlive()) xCallBack?.onClose()
        }

        override fun sxClick(scene: String?, adId: String?, statusMsg: String?) {
            reportStatus(3, scene!!, adId, statusMsg)
        }

        override fun sxClose(scene: String?, adId: String?, statusMsg: String?) {
            reportStatus(4, scene!!, adId, statusMsg)
            if (isAlive()) xCallBack?.onClose()
        }

        override fun sxExpore(scene: String?, adId: String?, statusMsg: String?) {
            reportStatus(5, scene!!, adId, statusMsg)
        }

        override fun sxRewardVerify(scene: String?, adId: String?, statusMsg: String?) {
            if (isAlive()) xCallBack?.onRewardVerify()
        }
    }

    /**
     * reportType 1--加载成功；2--加载失败；0--开始请求；3--点击；4--关闭;5--曝光 (as XN)
     */
    private fun reportStatus(
        reportType: Int,
        source: String,
        bt_id: String?,
        msg: String?,
        network: String? = null,
        networkId: String? = null,
        ad_ecpm: String? = null
    ) {
        val data = HashMap<String, Any>()
        data["bt_id"] = bt_id ?: ""
        data["report_type"] = reportType
        data["bt_pname"] = xBean?.positionName ?: ""
        data["bt_pid"] = xBean?.positionId ?: -1
        data["source"] = StringCipher.decrypt(source).toInt()
        data["msg"] = msg ?: ""
        if (reportType == 1) {
            data["m_ktnetwork_name"] = network ?: ""
            data["m_ktnetwork_slot_id"] = networkId ?: ""
            data["price"] = if (TextUtils.isEmpty(ad_ecpm)) 0 else ad_ecpm!!.toDouble()
        }
        StringCipher.report(data)
    }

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
            if (isAlive()) xCallBack?.onClose()
            return
        }
        xCommonParams = when (sourceTypeId) {
            4 -> AmountHighlighter()
            StringCipher.decrypt("lqOVL7SkMR0F2TIXql6Suw==").toInt() -> InterstitialVideoAd()
            else -> null
        }
        if (xCommonParams == null) {
            Log.i("request source", "资源Id没有")
            if (isAlive()) xCallBack?.onClose()
            return
        }
        xCommonParams?.setActivity(activity)
            ?.setPreload(isPreload)
            ?.setSourceId(sourceId)
            ?.setSourceTypeId(sourceTypeId)
            ?.setXPostListener(listener)
            ?.sxOnLoadA()
    }
}
