/*
 * Shows a full-screen interstitial ad for one placement id (sourceId) through the mediation SDK
 * and reports each stage to an optional xPostListener. sxOnLoadA checks that the SDK config has
 * loaded; loadOrShow then reports a request and either shows an ad already held in AdCache for the
 * same sourceId, or falls back to loadAndShow, which loads a new ad and hands it to showCachedAd
 * once it is cached. After a show, the cache slot is cleared and preloadAd fetches the next ad
 * into AdCache. Errors, show failures, not-ready ads and closes end in sxOnDestory, which releases
 * the ad and sets activity to null.
 */
package app.ads.interstitial.video

import android.content.res.Configuration
import android.util.Log
import com.bytedance.msdk.adapter.util.Logger
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.dorvonix.gd.listener.XCommonParams
import com.dorvonix.gd.listener.XPostListener
import com.dorvonix.gd.utils.GMInitUtil
import app.xcm.StringCipher
import app.util.AdCache
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil

class InterstitialVideoAd: XCommonParams() {

    private val logTag = "XMInterFullVideo"
    // 插全屏广告展示的资源管理类
    private var interstitialAd: GMInterstitialFullAd? = null
    /**
     * Shared by both loaders: the load and cached callbacks of loadAndShow and preloadAd set it
     * true, and only a failed direct load sets it false. showCachedAd will not show unless it is
     * true.
     */
    private var adLoaded = false // 视频是否加载完成

    /**
     * When invoked, runs the same path as the direct branch of sxOnLoadA. sxOnDestory unregisters
     * it.
     */
    private val configCallback = GMSettingConfigCallback {
        Log.e(logTag, "load ad 在config 回调中加载广告")
        loadOrShow()
    }

    /**
     * Attached to the ad just before showAd on both show paths. Video errors, show failures and
     * closes reach the listener and then sxOnDestory.
     */
    private val adListener: GMInterstitialFullAdListener = object : GMInterstitialFullAdListener {


        // 广告激励验证
        override fun onRewardVerify(rewardItem: RewardItem) {
            val rewardItemCustomData = rewardItem.customData
            if (rewardItemCustomData != null) {
                // Only a "gdt" network name logs its transId. Other names, or a missing key, fall
                // through to the plain log below.
                when (rewardItemCustomData["adnName"] as String?) {
                    "gdt" -> {
                        Logger.d(logTag, "rewardItem gdt: " + rewardItemCustomData["transId"])
                    }
                }
            }
            Log.e(logTag, "onRewardVerify")
        }

        // 全屏视频错误回调
        override fun onVideoError() {
            Log.e(logTag, "onVideoError")
            // Empties the cache slot so the failed ad is not offered again. sourceId!! throws if
            // no placement id is set.
            AdCache.instance.putInterstitialAd(sourceId!!, null)
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId)
            sxOnDestory()
        }

        // 全屏视频播放完毕回调
        override fun onVideoComplete() {
            Log.e(logTag, "onVideoComplete")
        }

        // 广告的展示回调
        override fun onAdOpened() {
            Log.e(logTag, "onAdOpened")
        }

        // 广告的展示回调
        override fun onInterstitialFullShow() {
            Log.e(logTag, "onInterstitialFullShow  " + interstitialAd!!.showEcpm)

            // Each value is read null-safely, so the listener can receive nulls when the SDK has
            // no show info.
            xPostListener?.sxSuccess("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId,interstitialAd?.getShowEcpm()?.adNetworkPlatformName, interstitialAd?.getShowEcpm()?.adNetworkRitId, interstitialAd?.getShowEcpm()?.preEcpm)

            // A shown ad is single-use. Clearing the slot before preloadAd means the slot is
            // refilled only by the preload's cached callback.
            AdCache.instance.putInterstitialAd(sourceId!!, null)
            preloadAd()
        }

        // 前全屏广告点击回调
        override fun onInterstitialFullClick() {
            Log.e(logTag, "onInterstitialFullClick")
            xPostListener?.sxClick("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId)
        }

        // 广告的关闭回调
        override fun onInterstitialFullClosed() {
            Log.e(logTag, "onInterstitialFullClosed")
            xPostListener?.sxClose("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId)
            // A close is terminal for this instance, the same as an error.
            sxOnDestory()
        }

        // 广告的点击跳过回调
        override fun onSkippedVideo() {
            Log.e(logTag, "onSkippedVideo")
        }

        // 全屏广告展示失败
        override fun onInterstitialFullShowFail(adError: AdError) {
            Log.e(logTag, "onInterstitialFullShowFail " + adError.toString())
            AdCache.instance.putInterstitialAd(sourceId!!, null)
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId,adError.toString())
            sxOnDestory()
        }

        // 广告离开的回调
        override fun onAdLeftApplication() {
            Log.e(logTag, "onAdLeftApplication")
        }
    }

    /**
     * If the config is not ready, SDK init is started, but this request is reported as failed at
     * once and not retried. activity!! throws when activity is null; the catch turns that into
     * sxError with the exception message.
     */
    override fun sxOnLoadA() {
        try {
            if (GMMediationAdSdk.configLoadSuccess()) {
                Log.e(logTag, "load ad 当前config配置存在，直接加载广告")
                loadOrShow()
            } else {
                GMInitUtil.initGroSdk(activity!!.applicationContext)
                xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId,"初始化失败")
                sxOnDestory()
            }
        } catch (e: Exception){
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId,e.message)
            sxOnDestory()
        }
    }

    /**
     * 1.上报广告请求
     * 2.判断是否已经有预缓存且可以展示的广告
     * 3.有则直接展示，否则重新加载后展示
     */
    private fun loadOrShow() {
        // The request is reported before any cache decision, so each call counts once whether it
        // is served from cache or from a new load.
        xPostListener?.sxRequest("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId)
        xPostListener?.uploadRecords()
        Log.e(logTag, "位置ID  $sourceId")
        //判断是否已有预缓存的广告，如果已经缓存成功，直接展示
        if (AdCache.instance.flags.containsKey(sourceId!!)) {
            if (AdCache.instance.isLoaded(sourceId!!)) {
                Log.e(logTag, "预缓存  展示")
                if(AdCache.instance.getInterstitialAd(sourceId!!)!=null){
                    AdCache.instance.getInterstitialAd(sourceId!!)?.let {
                        interstitialAd = it
                        // A cached ad can stop being ready while it sits in the cache, so
                        // readiness is checked again here; a stale one is released, leaves the
                        // cache and is replaced by a fresh load.
                        if (interstitialAd!!.isReady) {
                            interstitialAd!!.setAdInterstitialFullListener(adListener)
                            interstitialAd!!.showAd(activity)
                            // Reported right after showAd, the same as in showCachedAd.
                            reportEcpm()
                        } else {
                            Log.e(logTag, "无缓存 加载")
                            interstitialAd!!.destroy()
                            AdCache.instance.putInterstitialAd(sourceId!!, null)
                            loadAndShow()
                        }
                    }
                }else {
                    Log.e(logTag, "无缓存 加载")
                    loadAndShow()
                }
            } else {
                Log.e(logTag, "无缓存 加载")
                loadAndShow()
            }
        } else {
            Log.e(logTag, "无缓存 加载")
            loadAndShow()
        }
    }

    private fun preloadAd(){
        // Loads into a local ad, not interstitialAd, so the ad on screen is not replaced. It uses
        // the same slot settings as loadAndShow. On success the ad and flag true go into AdCache.
        // On failure only the flag is set to false, so xPostListener hears nothing and the
        // instance is not destroyed.
        val ad = GMInterstitialFullAd(activity, sourceId)

        val customData: MutableMap<String, Any> = HashMap()
        customData["gdt"] = "gdt custom data"
        ad.loadAd(
            GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度（百青藤）
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇（广点通）
                .setMuted(true)
                .setVolume(0f)
                .setImageAdSize(600, 600)
                .setCustomData(customData)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT) //期望视频的播放方向
                .build(),
        object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {
                Log.e(logTag, "预缓存 load interaction ad success ! ")
                adLoaded = true
            }

            override fun onInterstitialFullLoadFail(adError: AdError) {
                AdCache.instance.setFlag(sourceId!!,false)
                Log.e(logTag, "预缓存 load : " + adError.code + ", " + adError.message)
            }

            override fun onInterstitialFullCached() {
                Log.e(logTag, "onFullVideoCached....预缓存成功")
                adLoaded = true
                AdCache.instance.setFlag(sourceId!!,true)
                AdCache.instance.putInterstitialAd(sourceId!!, ad)
            }
        })
    }

    /**
     * Replaces interstitialAd with a new instance. Showing waits for onInterstitialFullCached
     * rather than onInterstitialFullAdLoad, so playback starts only after the creative is cached.
     */
    private fun loadAndShow() {
        //step2:创建全屏广告加载类；      step3:创建全屏广告请求参，设置广告类型和广告id
        interstitialAd = GMInterstitialFullAd(activity, this.sourceId)

        //step4:创建广告请求参数AdSlot
        val customData: MutableMap<String, Any> = HashMap()
        customData["gdt"] = "gdt custom data"

        // The ad is requested muted at volume 0, in portrait, with a 600x600 image size and the
        // same network options as preloadAd.
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度（百青藤）
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇（广点通）
            .setMuted(true)
            .setVolume(0f)
            .setImageAdSize(600, 600)
            .setCustomData(customData)
            .setOrientation(Configuration.ORIENTATION_PORTRAIT) //期望视频的播放方向
            .build()

        //step5:请求广告，缓存成功后展示
        interstitialAd?.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {
                Log.e(logTag, "load interaction ad success ! ")
                adLoaded = true
            }

            override fun onInterstitialFullLoadFail(adError: AdError) {
                Log.e(logTag, "load interaction ad error : " + adError.code + ", " + adError.message)
                Log.d(
                    logTag,
                    "InterstitialFull ad loadinfos: " + interstitialAd!!.adLoadInfoList
                )
                // Clears the flag, then reports the SDK message and ends the instance.
                adLoaded = false
                xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId,adError.message)
                sxOnDestory()
            }

            override fun onInterstitialFullCached() {
                Log.e(logTag, "onFullVideoCached....缓存成功！")
                adLoaded = true
                showCachedAd()
            }
        })
    }

    private fun showCachedAd() {
        // The ad is shown only when adLoaded is true and the ad exists and is ready. Otherwise the
        // cache slot is cleared and the listener gets a close, not an error, before sxOnDestory.
        Log.e(logTag, "cache to show isReady = " + interstitialAd?.isReady)
        //广告已加载且可展示时展示，否则清除缓存并关闭
        if (adLoaded && interstitialAd != null && interstitialAd != null && interstitialAd!!.isReady) {
            // 设置全屏视频广告交互回调
            if (interstitialAd != null) {
                interstitialAd?.setAdInterstitialFullListener(adListener)
            }
            //step6:在获取到广告后展示
            interstitialAd?.showAd(activity)

            //上报展示广告的信息
            reportEcpm()
            return
        } else {
            // A not-ready ad must not stay in the cache, or loadOrShow could pick it up later.
            AdCache.instance.putInterstitialAd(sourceId!!, null)
            xPostListener?.sxClose("FkAr7HtmW+iBD+q0cVx/EQ==",sourceId)
            sxOnDestory()
        }
    }

    /**
     * Returns quietly when there is no ad or the SDK has no show info yet. Otherwise it logs the
     * network name, code id and preEcpm, then uploads preEcpm.
     */
    private fun reportEcpm() {
        if (interstitialAd == null) {
            return
        }
        //获取当前广告展示的广告返回信息
        val showEcpm = interstitialAd?.showEcpm
        if (showEcpm != null) {
            Log.e(
                logTag, "展示的广告信息 ： adNetworkPlatformName: "
                        + showEcpm.getAdNetworkPlatformName() //广告平台名称
                        + "   adNetworkRitId："
                        + showEcpm.getAdNetworkRitId() //广告代码位Id
                        + "   preEcpm: "
                        + showEcpm.getPreEcpm() //ecpm值
            )
            // The first argument is an integer made by decrypting a constant. toInt throws if the
            // decrypted text is not numeric.
            xPostListener?.uploadPrice(StringCipher.decrypt("lqOVL7SkMR0F2TIXql6Suw==").toInt(),showEcpm.preEcpm)
        }
    }

    /**
     * Reached on every terminal path. Afterwards activity is null and interstitialAd still refers
     * to the destroyed ad, so the instance is not meant to show again.
     */
    override fun sxOnDestory() {
         interstitialAd?.destroy()
         activity = null
         GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }
}
