package com.dorvonix.gd.flow

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import app.nativead.NativeAdLoader
import app.nativead.SplashAdLoader
import app.xcm.StringCipher
import com.blankj.utilcode.util.ActivityUtils
import app.util.ViewUtil
import com.dorvonix.base.bean.XBean
import com.dorvonix.gd.listener.XCallBack
import com.dorvonix.gd.listener.XCommonParams
import com.dorvonix.gd.listener.XPostListener
import java.util.HashMap

class XN(
    private val activity: Activity? = null,
    private val viewGroup: ViewGroup? = null,
    private val xBean: XBean? = null,
    private val isPreload: Boolean = true,
    private val xCallBack: XCallBack? = null,
    private val style:Int = 0,
    private val from:Int =0
) {

    private var isRetry: Boolean = false
    private var xCommonParams: XCommonParams? = null


    private fun loadNativeSource(sourceTypeId: Int?, sourceId: String?) {
        if (activity == null || activity.isFinishing || !ActivityUtils.isActivityAlive(activity) || viewGroup == null || TextUtils.isEmpty(
                sourceId
            )
        ) {
            Log.i("request source", "参数缺失")
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onClose()
            }
            return
        }
        if (sourceTypeId == StringCipher.decrypt("").toInt()) {
            xCommonParams = NativeAdLoader()
            setNativeParams(sourceTypeId, sourceId)
        } else if (sourceTypeId == StringCipher.decrypt("").toInt()) {
            xCommonParams = NativeAdLoader()
            setNativeParams(sourceTypeId, sourceId)

        } else if (sourceTypeId == StringCipher.decrypt("").toInt()) {
            xCommonParams = SplashAdLoader()
            setNativeParams(sourceTypeId, sourceId)
        } else {
            Log.i("request source", "资源Id没有")
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onClose()
            }

        }

    }

    internal val listener: XPostListener = object : XPostListener {
        override fun sxRequest(scene: String?, adId: String?, statusMsg: String?) {
            this@XN.reportStatus(0, scene!!, adId, statusMsg)
        }

        override fun sxSuccess(
            scene: String?,
            adId: String?,
            network: String?,
            networkId: String?,
            price: String?,
            statusMsg: String?
        ) {
            this@XN.reportStatus(
                1,
                scene!!,
                adId,
                statusMsg,
                network,
                networkId,
                price
            )
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onSuccess()
            }
        }

        override fun sxError(scene: String?, adId: String?, statusMsg: String?) {
            this@XN.reportStatus(2, scene!!, adId, statusMsg)

            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onClose()
            }
        }

        override fun sxClick(scene: String?, adId: String?, statusMsg: String?) {
            this@XN.reportStatus(3, scene!!, adId, statusMsg)
        }

        override fun sxClose(scene: String?, adId: String?, statusMsg: String?) {
            this@XN.reportStatus(4, scene!!, adId, statusMsg)
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onClose()
            }
        }

        override fun sxExpore(scene: String?, adId: String?, statusMsg: String?) {
            this@XN.reportStatus(5, scene!!, adId, statusMsg)
        }

        override fun sxRewardVerify(scene: String?, adId: String?, statusMsg: String?) {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                xCallBack?.onRewardVerify()
            }
        }
    }

    /**
     * 上报广告状态
     *
     * reportType 1--加载成功；2--加载失败；0--开始请求；3--点击；4--关闭;5--曝光
     *     ad_ecpm-网络价格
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


    private fun setNativeParams(
        sourceTypeId: Int?,
        sourceId: String?
    ) {
        xCommonParams?.setActivity(activity)?.setViewGroup(viewGroup)
            ?.setPreload(isPreload)
            ?.setWidth(ViewUtil.px2dp(viewGroup!!.measuredWidth.toFloat()))
            ?.setSourceId(sourceId)
            ?.setSourceTypeId(sourceTypeId)
            ?.setXPostListener(listener)
            ?.setFrom(from)
            ?.setStyle(style)
            ?.sxOnLoadA()
    }

    fun destory() {
        if (xCommonParams != null) {
            xCommonParams!!.sxOnDestory()
        }
    }

    fun request() {
        Log.i(
            "request source",
            "sourceTypeId=${xBean?.luckTypeId}--sourceId=${xBean?.luckId}"
        )
        loadNativeSource(
            xBean?.luckTypeId,
            xBean?.luckId
        )
    }
}
