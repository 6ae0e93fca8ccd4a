/*
 * Loads and immediately shows a mediation-SDK rewarded video, then reports its events. sxOnLoadA
 * either calls loadAd at once, when the SDK config is already present, or waits for configCallback
 * to call it. loadAd builds the slot and requests the ad. Its cached callback calls showAd, which
 * attaches the two listeners, shows the ad on the inherited activity, reports the shown eCPM and
 * clears isReady. Events from the main listener go to xPostListener with sourceId. Failure, close
 * and video error all end in sxOnDestory, while the play-again listener only logs.
 */
package app.ads.interstitial.video

import android.content.res.Configuration
import android.util.Log
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.dorvonix.gd.listener.XCommonParams
import com.dorvonix.gd.listener.XPostListener

class RewardVideoAd : XCommonParams(){


    private val TAG = "XMRewardVideo"
    private var rewardAd: GMRewardAd? = null
    /**
     * Set by the load callbacks and cleared after a show or a failed load, so one loaded ad is
     * shown at most once.
     */
    private var isReady = false
    /**
     * Teardown runs from the error, close and load-failure paths as well as from outside. It
     * destroys rewardAd but keeps the reference, so only isReady stops showAd from using it again.
     */
    override fun sxOnDestory() {
        rewardAd?.destroy()
        setActivity(null)
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

    override fun sxOnLoadA() {
        try {
            // When the config is missing, nothing loads now; configLoad on the registered callback
            // calls loadAd later.
            if (GMMediationAdSdk.configLoadSuccess()) {
                Log.e(TAG, "load ad 当前config配置存在，直接加载广告")
                loadAd()
            } else {
                Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....")
                GMMediationAdSdk.registerConfigCallback(configCallback)
            }
        }catch (e:Exception){
            // Any exception from the config check or from loadAd is reported with its message, and
            // teardown then runs.
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,e.message)
            sxOnDestory()
        }
        }


    /**
     * Registered only when the config was absent at load time and unregistered in sxOnDestory.
     */
    val configCallback = object : GMSettingConfigCallback {
        override fun configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告")
            loadAd()
        }
    }

    /**
     * Returns quietly when there is no ad. showEcpm can be null, in which case nothing is logged
     * or uploaded. Otherwise preEcpm is sent with the fixed first argument 4.
     */
    fun reportPrice() {
        rewardAd?:return
        val bestEcpm = rewardAd?.showEcpm
        if (bestEcpm != null) {
            Log.e(
                TAG, "展示的广告信息 ： adNetworkPlatformName: " + bestEcpm.adNetworkPlatformName.toString() +
                        "   adNetworkRitId：" + bestEcpm.adNetworkRitId.toString() +
                        "   preEcpm: " + bestEcpm.preEcpm.toString() +
                        "   reqBiddingType: " + bestEcpm.reqBiddingType
            )
            xPostListener?.uploadPrice(4,bestEcpm.preEcpm)
        }
    }

    /**
     * Does nothing unless a load callback set isReady and an ad object exists. The listeners are
     * attached right before showRewardAd, so this display's callbacks reach them. The price is
     * read after the show call.
     */
    fun showAd() {
        if (isReady) {
            if (rewardAd != null) {
                rewardAd?.setRewardAdListener(rewardListener)
                rewardAd?.setRewardPlayAgainListener(playAgainListener)
                rewardAd?.showRewardAd(activity)
                reportPrice()
                isReady = false
            }
        }
    }

    val rewardListener = object : GMRewardedAdListener {
        // sxRewardVerify fires only when rewardVerify() is true. The transId in customData is
        // merely logged, and only when adnName is "gdt".
        override fun onRewardVerify(rewardItem: RewardItem) {
            val customData: Map<String, Any>? = rewardItem.customData
            if (rewardItem.rewardVerify()) xPostListener?.sxRewardVerify("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
            if (customData != null) {
                when (customData["adnName"] as String?) {
                    "gdt" -> {
                        Log.d(TAG, "rewardItem gdt: " + customData["transId"])
                    }
                }
            }
            Log.d(TAG, "onRewardVerify")
        }

        override fun onRewardClick() {
            Log.d(TAG, "onRewardClick")
            xPostListener?.sxClick("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
        }

        override fun onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow")
            // Platform name, rit id and preEcpm each come through null-safe calls, so any of them
            // may be null if showEcpm is unavailable.
            xPostListener?.sxSuccess("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,
                rewardAd?.showEcpm?.adNetworkPlatformName,
                rewardAd?.showEcpm?.adNetworkRitId,
                rewardAd?.showEcpm?.preEcpm
            )
        }

        // A failed show is terminal: it is reported with the SDK message, then the ad is torn
        // down.
        override fun onRewardedAdShowFail(adError: AdError) {
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message)
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,adError.message)
            sxOnDestory()
        }

        // Closing also tears down, so each loaded ad is closed and destroyed exactly once on this
        // path.
        override fun onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed")
            xPostListener?.sxClose("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
            sxOnDestory()
        }

        // Unlike the show-failure path, this error report carries no message.
        override fun onVideoError() {
            Log.d(TAG, "onVideoError")
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
            sxOnDestory()
        }

        override fun onSkippedVideo() {

        }

        override fun onVideoComplete() {
            Log.d(TAG, "onVideoComplete")
        }
    }
    /**
     * Attached for the play-again flow; every callback only logs, and nothing reaches
     * xPostListener.
     */
    val playAgainListener = object : GMRewardedAdListener {
        override fun onRewardVerify(rewardItem: RewardItem) {
            val customData: Map<String, Any>? = rewardItem.customData
            if (customData != null) {
                when (customData["adnName"] as String?) {
                    "gdt" -> {
                        Log.d(TAG, "rewardItem gdt: " + customData["transId"])
                    }
                }
            }
            Log.d(TAG, "onRewardVerify---play again")
            //此处可以对play again广告的激励回调进行判断
        }

        override fun onRewardClick() {
            Log.d(TAG, "onRewardClick---play again")
        }

        override fun onSkippedVideo() {
        }

        override fun onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow---play again")
        }

        override fun onRewardedAdShowFail(adError: AdError) {
            Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message)
        }

        override fun onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed---play again")
        }

        override fun onVideoComplete() {
            Log.d(TAG, "onVideoComplete---play again")
        }

        override fun onVideoError() {
            Log.d(TAG, "onVideoError---play again")
        }
    }


    /**
     * Reports the request and uploads records before the ad object exists. It then assigns a new
     * GMRewardAd bound to the current activity and sourceId.
     */
    fun loadAd() {
        xPostListener?.sxRequest("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
        xPostListener?.uploadRecords()
        rewardAd = GMRewardAd(activity, sourceId)
        val extraMap: MutableMap<String, String> = HashMap()
        extraMap["pangle"] = "pangle media_extra"
        extraMap["gdt"] = "gdt custom data"
        extraMap["ks"] = "ks custom data"
        // The slot is muted at volume 0 and portrait, uses a surface view, and sets a reward of 3
        // under a fixed name. It also passes a custom-data map keyed by network names and a fixed
        // user id.
        val adSlot: GMAdSlotRewardVideo = GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f)
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setCustomData(extraMap).setRewardName("金币").setRewardAmount(3)
            .setUserID("user123").setUseSurfaceView(true).setOrientation(Configuration.ORIENTATION_PORTRAIT)
            .build()
        // onRewardVideoCached sets isReady and calls showAd at once, so no separate show call is
        // needed. A load failure clears isReady, logs the per-network load info, reports the error
        // and tears down.
        rewardAd!!.loadAd(adSlot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                isReady = true
                Log.e(TAG, "load RewardVideo ad success !")
            }

            override fun onRewardVideoCached() {
                isReady = true
                Log.d(TAG, "onRewardVideoCached....缓存成功")
                showAd()
            }

            override fun onRewardVideoLoadFail(adError: AdError) {
                isReady = false
                 Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message)
                Log.d(TAG, "reward ad loadinfos: " + rewardAd!!.adLoadInfoList)
                xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,adError.message)
                sxOnDestory()
            }
        })
    }

}
