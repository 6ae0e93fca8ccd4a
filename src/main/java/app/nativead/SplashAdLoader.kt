/*
 * Loads and immediately shows a full-screen splash ad through the com.bytedance.msdk mediation
 * SDK, reporting each lifecycle step to the inherited xPostListener with sourceId. sxOnLoadA
 * creates the GMSplashAd, attaches splashListener, builds a screen-sized slot, reports the request
 * and then loads. On load success it shows the ad into viewGroup and uploads a price. Dismiss,
 * skip, show failure, load failure and load timeout each report and then call sxOnDestory, which
 * releases the ad and clears activity. The activity, sourceId, viewGroup and xPostListener values
 * are read from the XCommonParams state.
 */
package app.nativead

import android.util.Log

import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.dorvonix.gd.listener.XCommonParams

import app.xcm.StringCipher

class SplashAdLoader : XCommonParams() {

    /**
     * Replaced on every sxOnLoadA call; sxOnDestory destroys the instance but leaves this
     * reference set.
     */
    var splashAd: GMSplashAd? = null

    val logTag = "XMSplash"
    /**
     * Passed to setTimeOut; when the SDK exceeds it, onAdLoadTimeout reports "timeout" and tears
     * the ad down.
     */
    val timeoutMillis = 4000 // 超时时间，单位毫秒

    /**
     * Display-phase callbacks, attached before loading so that clicks, shows and closes are
     * reported with the same tag and sourceId as the request.
     */
    var splashListener: GMSplashAdListener = object : GMSplashAdListener {

        override fun onAdClicked() {
            Log.d(logTag, "onAdClicked")
            xPostListener?.sxClick(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId
            )
        }

        override fun onAdDismiss() {
            Log.d(logTag, "onAdDismiss")
            xPostListener?.sxClose(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId
            )
            // Dismiss, skip and show failure each end the ad's life, so each one frees the SDK ad
            // and drops the activity reference.
            sxOnDestory()
        }

        override fun onAdShow() {
            Log.d(logTag, "onAdShow")
            // Reads the network name, placement id and preEcpm of the ad actually shown from the
            // live splashAd.
            val showEcpm = splashAd!!.showEcpm
            xPostListener?.sxSuccess(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId,
                showEcpm.adNetworkPlatformName,
                showEcpm.adNetworkRitId,
                showEcpm.preEcpm
            )
        }

        override fun onAdShowFail(adError: AdError) {
            Log.d(logTag, "onAdShowFail")
            xPostListener?.sxError(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId,
                adError.message
            )
            sxOnDestory()
        }

        override fun onAdSkip() {
            Log.d(logTag, "onAdSkip")
            xPostListener?.sxClose(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId
            )
            sxOnDestory()
        }
    }

    /**
     * Frees the SDK ad and clears activity; splashAd keeps pointing at the destroyed instance
     * until the next load replaces it.
     */
    override fun sxOnDestory() {
        splashAd?.destroy()
        activity = null
    }

    override fun sxOnLoadA() {
        try {
            // A new ad object is created per call, so the listener has to be attached again before
            // loadAd.
            splashAd = GMSplashAd(activity, sourceId)
            splashAd?.setAdSplashListener(splashListener)

            // Requests an image as wide and tall as the activity's screen.
            val builder = GMAdSlotSplash.Builder()
                .setImageAdSize(
                    UIUtils.getScreenWidth(activity),
                    UIUtils.getScreenHeight(activity)
                ) // 设置图片的宽高
                .setTimeOut(timeoutMillis) // 设置最大超时时间
                .setSplashButtonType(1) // 设置开屏摇一摇按钮类型
                .setDownloadType(1)
                .setBidNotify(true)
                .setSplashShakeButton(true) // 开启开屏摇一摇点击跳转效果
            val adSlot: GMAdSlotSplash = builder.build()

            // The request is reported, and records uploaded, before loadAd starts, so a request is
            // logged even when the load later fails or times out.
            xPostListener?.sxRequest(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId
            )
            xPostListener?.uploadRecords()

            splashAd?.loadAd(adSlot, object : GMSplashAdLoadCallback {
                override fun onAdLoadTimeout() {
                    xPostListener?.sxError(
                        "FkAr7HtmW+iBD+q0cVx/EQ==",
                        sourceId,
                        "timeout"
                    )
                    sxOnDestory()
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    Log.d(logTag, adError.message)
                    Log.e(
                        logTag,
                        "load splash ad error : " + adError.code + ", " + adError.message
                    )

                    if (splashAd != null) {
                        Log.d(logTag, "ad load infos: ${splashAd?.adLoadInfoList}")
                    }
                    // Load failure reports the SDK's message and ends with sxOnDestory, like the
                    // timeout path.
                    xPostListener?.sxError(
                        "FkAr7HtmW+iBD+q0cVx/EQ==",
                        sourceId,
                        adError.message
                    )
                    sxOnDestory()
                }

                override fun onSplashAdLoadSuccess() {

                    if (splashAd != null) {
                        // Shows into viewGroup straight after loading; there is no separate show
                        // step.
                        splashAd!!.showAd(viewGroup)

                        val showEcpm: GMAdEcpmInfo? = splashAd!!.showEcpm
                        // When eCPM info exists its preEcpm is uploaded; otherwise "0" is sent so
                        // a price is still recorded.
                        if (showEcpm != null) {
                            Log.e(
                                logTag,
                                "展示的广告信息： adNetworkPlatformName: " + showEcpm.adNetworkPlatformName.toString() + "   adNetworkRitId：" + showEcpm.adNetworkRitId.toString() + "   preEcpm: " + showEcpm.preEcpm
                            )
                            xPostListener?.uploadPrice(
                                StringCipher.decrypt("U1Nf9MTBe0yJ5K7DdZf/7g==")
                                    .toInt(),
                                showEcpm.preEcpm
                            )
                        } else {
                            xPostListener?.uploadPrice(
                                StringCipher.decrypt("U1Nf9MTBe0yJ5K7DdZf/7g==")
                                    .toInt(), "0"
                            )
                        }
                    }

                }
            })
        } catch (e: Exception) {
            // Covers exceptions thrown while building the ad or slot or starting the load; unlike
            // the callback error paths it does not call sxOnDestory.
            xPostListener?.sxError(
                "FkAr7HtmW+iBD+q0cVx/EQ==",
                sourceId,
                e.message
            )
        }
    }
}
