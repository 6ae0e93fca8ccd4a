/*
 * Shows one mediated native feed ad inside the host's container, using an ad preloaded into the
 * AdCache singleton when one is ready and requesting a new one otherwise. Control starts in
 * sxOnLoadA, which goes on only once the SDK configuration has loaded, and then passes to
 * showCachedAd, which picks the cached ad or calls requestNewAd. A loaded ad goes to
 * renderExpressAd when the SDK draws the view itself, or to renderNativeAd when an app layout is
 * filled from the ad's fields and registered through bindAdView. When an ad shows or renders, the
 * cache slot is cleared and preloadAd fetches the next ad into AdCache, so each display seeds the
 * next one. Every event is reported through xPostListener together with sourceId.
 */
package app.nativead

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.soldalin.video.cucumber.R
import com.dorvonix.gd.listener.XCommonParams
import com.dorvonix.gd.utils.GMInitUtil
import app.xcm.StringCipher
import app.util.AdCache
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import app.util.ViewUtil
import com.bumptech.glide.Glide

/**
 * Overrides the two lifecycle hooks of XCommonParams and relies on its inherited activity,
 * sourceId, viewGroup, style, from and xPostListener members.
 */
class NativeAdLoader : XCommonParams() {

    private val logTag = "XMNative"
    /**
     * Slot built by the latest requestNewAd; preloadAd builds its own local slot and does not
     * touch this one.
     */
    private var adSlot: GMAdSlotNative? = null
    /**
     * Loader from the latest requestNewAd. It is the only loader destroyed in sxOnDestory, because
     * the loaders that preloadAd creates are not kept.
     */
    private var unifiedAd: GMUnifiedNativeAd? = null
    /**
     * When invoked, this continues into showCachedAd once the SDK has its settings. It is kept as
     * a field so the same instance can be unregistered in sxOnDestory.
     */
    private val configCallback = GMSettingConfigCallback { showCachedAd() }

    /**
     * Tears down only this instance's request loader and the config callback. The ad held in
     * AdCache is left in place, so a later loader can still use it.
     */
    override fun sxOnDestory() {
        unifiedAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

    /**
     * Entry point for a load. If the configuration has not loaded yet, it starts SDK init and
     * reports this attempt as failed rather than waiting. A null activity makes the activity!!
     * call throw, and the catch below reports that.
     */
    override fun sxOnLoadA() {
        try {
            if (GMMediationAdSdk.configLoadSuccess()) {
                showCachedAd()
            } else {
                GMInitUtil.initGroSdk(activity!!.applicationContext)
                xPostListener?.sxError(
                    "FkAr7HtmW+iBD+q0cVx/EQ==",
                    sourceId,
                    "初始化失败"
                )
            }
        } catch (e: Exception) {
            // Any exception is reported with its message, which can be null.
            xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId, e.message)
        }
    }

    /**
     * Reports the request and uploads records first, then picks the ad source. The cached ad is
     * used only when the initialized flag is true, nativeAd is non-null and isReady is true. For
     * example, initialized true with a cached ad whose isReady is false leads to requestNewAd. The
     * cached ad is not cleared here; the show and render callbacks clear it.
     */
    private fun showCachedAd() {
        xPostListener?.sxRequest("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
        xPostListener?.uploadRecords()
        // The flag is set to true only by a successful preloadAd, and is cleared by load failures
        // and by an empty preload result.
        if (AdCache.instance.initialized) {
            Log.e(logTag, "有缓存")
            if (AdCache.instance.nativeAd != null) {
                val cachedAd = AdCache.instance.nativeAd
                if (cachedAd != null) {
                    // An ad that is not ready is skipped in favour of a fresh request. It stays in
                    // the cache until a later successful preload replaces it or a show or render
                    // callback clears it.
                    if (cachedAd.isReady) {
                        if (cachedAd.isExpressAd) {
                            Log.e(logTag, "预缓存 express ad")
                            renderExpressAd(cachedAd)
                        } else {
                            Log.e(logTag, "预缓存 native ad")
                            renderNativeAd(cachedAd)
                        }
                    } else {
                        requestNewAd()
                    }
                }
            } else {
                Log.e(logTag, "广告object为null -> 重新加载")
                requestNewAd()
            }
        } else {
            Log.e(logTag, "无缓存 -> 重新加载")
            requestNewAd()
        }
    }

    /**
     * Replaces unifiedAd with a new loader without destroying the previous one, then requests a
     * single ad for this display. Only the first ad returned is rendered.
     */
    private fun requestNewAd() {
        unifiedAd = GMUnifiedNativeAd(activity, sourceId)
        FrameLayout.LayoutParams(ViewUtil.dp2px(40f), ViewUtil.dp2px(13f), 85)
        Log.e(logTag, "from = $from--width=${ViewUtil.getScreenWidthDp(activity!!).toInt()}")
        // The slot asks for one ad, muted at volume 0, with the image width set to the screen
        // width in dp and a height of 0.
        adSlot = GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setMuted(true)
            .setVolume(0.0f)
            .setImageAdSize(ViewUtil.getScreenWidthDp(activity!!).toInt(), 0)
            .setAdCount(1).build()

        unifiedAd?.loadAd(adSlot, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty result is reported as an error, and the container is left as it is.
                if (ads.isEmpty()) {
                    Log.e(logTag, "on FeedLoaded: ad is null!")
                    xPostListener?.sxError(
                        "FkAr7HtmW+iBD+q0cVx/EQ==",
                        sourceId,
                        "ad is null"
                    )
                    return
                } else if (ads[0].isExpressAd) {
                    Log.e(logTag, "express ad1")
                    renderExpressAd(ads[0])
                } else {
                    Log.e(logTag, "native ad1")
                    renderNativeAd(ads[0])
                }
            }

            // The failure is reported and the initialized flag is cleared, so the next
            // showCachedAd goes straight to a new request.
            override fun onAdLoadedFail(adError: AdError) {
                xPostListener?.sxError(
                    "FkAr7HtmW+iBD+q0cVx/EQ==",
                    sourceId,
                    "请求失败" + adError.message
                )
                AdCache.instance.initialized = false
                Log.e(logTag, "load feed error : ${adError.code}, ${adError.message}")
                if (unifiedAd != null) {
                    // The per-network load info is logged to show which sources were tried.
                    Log.d(logTag, "feed LoadInfos: ${unifiedAd!!.adLoadInfoList}")
                }
            }
        })
    }

    /**
     * Branches on adImageMode: 3 (large image, per the comment) and 5 (logged as video). Any other
     * mode matches no branch and leaves viewGroup unchanged. Each branch inflates a layout chosen
     * by style, fills its views from the ad, attaches the show and click listener, and then calls
     * bindAdView to register and attach the view.
     */
    private fun renderNativeAd(ad: GMNativeAd) {
        when (ad.adImageMode) {
            3 -> { // 大图模式-建议使用viewbinder进行view绑定
                Log.e(logTag, "native ad GMAdConstant.IMAGE_MODE_LARGE_IMG")
                // Style 0 uses xy_m_native1 and style 1 uses xy_m_native3. The same id is given to
                // the GMViewBinder below, so both refer to one layout.
                val layoutId = when (style) {
                    0 -> R.layout.xy_m_native1
                    1 -> R.layout.xy_m_native3
                    else -> 0
                }
                // The layout is inflated without a parent; bindAdView adds it to viewGroup later.
                val nativeView =
                    LayoutInflater.from(activity).inflate(layoutId, null, false)

                // 初始化view，用于绑定点击区域
                val tvDescription = nativeView.findViewById<TextView>(R.id.custom_g_message)
                val btnAction = nativeView.findViewById<TextView>(R.id.custom_g_btn)
                val flDislike = nativeView.findViewById<FrameLayout>(R.id.custom_g_fl)
                val ivDislike = nativeView.findViewById<ImageView>(R.id.custom_g_dislike)
                val imageView = nativeView.findViewById<ImageView>(R.id.custom_g_image)
                val tvTitle = nativeView.findViewById<TextView>(R.id.custom_g_title)
                val logoView = nativeView.findViewById<ImageView>(R.id.custom_g_logo)

                // The binder tells the SDK which child id holds each asset. Every id listed must
                // exist in the inflated layout.
                val adViewBinder = GMViewBinder.Builder(layoutId)
                    .titleId(R.id.custom_g_title)
                    .descriptionTextId(R.id.custom_g_message)
                    .mainImageId(R.id.custom_g_image)
                    .iconImageId(R.id.custom_g_logo)
                    .callToActionId(R.id.custom_g_btn)
                    .build()

                // 可根据广告类型为视图填充内容
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && ad.imageUrl != null) {
                    Glide.with(activity!!).load(ad.imageUrl).into(imageView)
                }
                tvTitle.text = ad.title

                // 添加广告Logo
                when (style) {
                    0 -> {
                        if (!TextUtils.isEmpty(ad.iconUrl)) {
                            logoView.visibility = View.VISIBLE
                            if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && ad.iconUrl != null) {
                                Glide.with(activity!!).load(ad.iconUrl).into(logoView)
                            }
                        } else {
                            logoView.visibility = View.GONE
                        }
                    }

                    else -> {
                        logoView.visibility = View.GONE
                    }
                }
                // An empty description hides its view, so the layout collapses instead of showing
                // a blank line.
                if (!TextUtils.isEmpty(ad.description)) {
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.text = ad.description
                } else {
                    tvDescription.visibility = View.GONE
                }
                // The dislike area is shown and wired only when the ad supports dislike; otherwise
                // its FrameLayout is hidden.
                if (ad.hasDislike()) { // 设置dislike按钮
                    flDislike.visibility = View.VISIBLE
                    ivDislike.visibility = View.VISIBLE
                    bindDislike(ad, ivDislike)
                } else {
                    flDislike.visibility = View.GONE
                }

                // 可根据广告类型为交互区域设置文案
                when (ad.interactionType) {
                    4 -> { // 下载类广告
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text =
                            if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
                    }

                    5 -> { // 拨打电话
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text = "立即拨打"
                    }

                    2, 3 -> { // 浏览器打开
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text =
                            if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
                    }

                    else -> btnAction?.visibility = View.GONE
                }
                // A click is reported as it happens. On show, success is reported with the ecpm
                // fields read null-safely, the cached ad is cleared so it cannot be shown twice,
                // and the next ad is preloaded.
                ad.setNativeAdListener(object : GMNativeAdListener {
                    override fun onAdClick() {
                        xPostListener?.sxClick("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
                    }

                    override fun onAdShow() {
                        xPostListener?.sxSuccess(
                            "FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,
                            ad.showEcpm?.adNetworkPlatformName,
                            ad.showEcpm?.adNetworkRitId,
                            ad.showEcpm?.preEcpm
                        )
                        AdCache.instance.nativeAd = null
                        preloadAd()
                    }
                })
                // The root view is in the list, so the whole card is clickable. bindAdView passes
                // this same list as both the click views and the creative views.
                val clickViews: MutableList<View> = ArrayList()
                clickViews.add(nativeView)
                clickViews.add(tvTitle)
                clickViews.add(imageView)
                clickViews.add(tvDescription)
                clickViews.add(btnAction)
                bindAdView(ad, nativeView, adViewBinder, clickViews)
            }

            // This branch works like mode 3 but binds a media view instead of a main image.
            // Nothing is loaded with Glide here, and there is no image in the click list.
            5 -> {
                Log.e(logTag, "native ad GMAdConstant.IMAGE_MODE_VIDEO")
                // Style 0 uses xy_m_native and style 1 uses xy_m_native2.
                val layoutId = when (style) {
                    0 -> R.layout.xy_m_native
                    1 -> R.layout.xy_m_native2
                    else -> 0
                }
                val nativeView =
                    LayoutInflater.from(activity).inflate(layoutId, null, false)

                // 初始化view，用于绑定点击区域
                val tvDescription = nativeView.findViewById<TextView>(R.id.custom_g_message)
                val btnAction = nativeView.findViewById<TextView>(R.id.custom_g_btn)
                val tvTitle = nativeView.findViewById<TextView>(R.id.custom_g_title)
                val flDislike = nativeView.findViewById<FrameLayout>(R.id.custom_g_fl)
                val ivDislike = nativeView.findViewById<ImageView>(R.id.custom_g_dislike)
                val logoView = nativeView.findViewById<ImageView>(R.id.custom_g_logo)

                // mediaViewIdId names the container the SDK fills with its media.
                val adViewBinder = GMViewBinder.Builder(layoutId)
                    .titleId(R.id.custom_g_title)
                    .descriptionTextId(R.id.custom_g_message)
                    .mediaViewIdId(R.id.custom_g_mediaView)
                    .iconImageId(R.id.custom_g_logo)
                    .callToActionId(R.id.custom_g_btn)
                    .build()

                // 可根据广告类型为视图填充内容
                tvTitle.text = ad.title
                // 添加广告Logo
                when (style) {
                    0 -> {
                        if (!TextUtils.isEmpty(ad.iconUrl)) {
                            logoView.visibility = View.VISIBLE
                            if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && ad.iconUrl != null) {
                                Glide.with(activity!!).load(ad.iconUrl).into(logoView)
                            }
                        } else {
                            logoView.visibility = View.GONE
                        }
                    }

                    else -> {
                        logoView.visibility = View.GONE
                    }
                }
                if (!TextUtils.isEmpty(ad.description)) {
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.text = ad.description
                } else {
                    tvDescription.visibility = View.GONE
                }
                if (ad.hasDislike()) { // 设置dislike按钮
                    flDislike.visibility = View.VISIBLE
                    ivDislike.visibility = View.VISIBLE
                    bindDislike(ad, ivDislike)
                } else {
                    flDislike.visibility = View.GONE
                }

                // 可根据广告类型为交互区域设置文案
                when (ad.interactionType) {
                    4 -> { // 下载类广告
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text =
                            if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
                    }

                    5 -> { // 拨打电话
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text = "立即拨打"
                    }

                    2, 3 -> { // 浏览器打开
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.text =
                            if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
                    }

                    else -> btnAction?.visibility = View.GONE
                }
                // This listener works the same way as the one in the mode 3 branch: it reports the
                // click, and on show it reports success, clears the cache and preloads.
                ad.setNativeAdListener(object : GMNativeAdListener {
                    override fun onAdClick() {
                        xPostListener?.sxClick("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
                    }

                    override fun onAdShow() {
                        xPostListener?.sxSuccess(
                            "FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,
                            ad.showEcpm?.adNetworkPlatformName,
                            ad.showEcpm?.adNetworkRitId,
                            ad.showEcpm?.preEcpm
                        )
                        AdCache.instance.nativeAd = null
                        preloadAd()
                    }
                })
                val clickViews: MutableList<View> = ArrayList()
                clickViews.add(nativeView)
                clickViews.add(tvTitle)
                clickViews.add(tvDescription)
                clickViews.add(btnAction)
                bindAdView(ad, nativeView, adViewBinder, clickViews)
            }
        }
    }

    /**
     * The SDK draws the view itself. The dislike callback and the listener are attached first,
     * then render() is called, and the resulting expressView is put into viewGroup in
     * onRenderSuccess.
     */
    private fun renderExpressAd(ad: GMNativeAd) {
        Log.e(logTag, "express ad 000")
        if (ad.hasDislike()) {
            ad.setDislikeCallback(
                activity,
                object : GMDislikeCallback {
                    override fun onShow() {
                    }

                    // Choosing a dislike reason clears the container, which removes the ad from
                    // the screen.
                    override fun onSelected(position: Int, value: String?) {
                        viewGroup?.removeAllViews()
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }
                })
        }
        ad.setNativeAdListener(object : GMNativeExpressAdListener {
            // Success and price are reported only when showEcpm is non-null. The cache is cleared
            // here, but preloading is left to onRenderSuccess.
            override fun onAdShow() {
                Log.e(logTag, "express ad show")
                val showEcpm = ad.showEcpm
                if (showEcpm != null) {
                    xPostListener?.sxSuccess(
                        "FkAr7HtmW+iBD+q0cVx/EQ==", sourceId,
                        showEcpm.adNetworkPlatformName.toString(),
                        showEcpm.adNetworkRitId.toString(),
                        showEcpm.preEcpm
                    )
                    // The first argument is a constant decrypted at run time and parsed with
                    // toInt, which throws NumberFormatException if the text is not numeric.
                    xPostListener?.uploadPrice(
                        StringCipher.decrypt("HnMlXKQu2v8X4zXXkWa17w==").toInt(),
                        ad.showEcpm?.preEcpm ?: ""
                    )
                    AdCache.instance.nativeAd = null
                }
            }

            override fun onAdClick() {
                Log.e(logTag, "express ad onAdClick")
                xPostListener?.sxClick("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
            }

            // The width and height arguments are not used. The view is attached only if viewGroup
            // exists, but the cache is cleared and a preload starts in either case.
            override fun onRenderSuccess(width: Float, height: Float) {
                Log.e(logTag, "express ad onRenderSuccess")
                // 返回view的宽高 单位 dp
                if (viewGroup != null) {
                    xPostListener?.sxRenderSuccess("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId)
                    val adView = ad.expressView!!
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that is still attached, so it is detached first.
                    ViewUtil.removeFromParent(adView)
                    viewGroup?.removeAllViews()
                    viewGroup?.addView(adView)
                }
                AdCache.instance.nativeAd = null
                preloadAd()
            }

            // The cache is cleared and the error is reported. No preload starts on this path, so
            // the next load goes through requestNewAd.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e(logTag, "express ad fail $msg cod:$code")
                AdCache.instance.nativeAd = null
                xPostListener?.sxError("FkAr7HtmW+iBD+q0cVx/EQ==", sourceId, msg)
                AdCache.instance.putInterstitialAd(sourceId!!, null)
            }
        })
        // Rendering starts only after both callbacks are set, so the render result reaches the
        // listener above.
        ad.render()
    }

    /**
     * The dialog is fetched once when binding. Each tap shows it and then sets its callback, which
     * clears the container when a reason is selected. If the ad returns no dialog, a tap does
     * nothing.
     */
    private fun bindDislike(ad: GMNativeAd, view: ImageView) {
        val dislikeDialog = ad.getDislikeDialog(activity)
        view.setOnClickListener {
            if (dislikeDialog != null) dislikeDialog.showDislikeDialog()
            dislikeDialog?.setDislikeCallback(object : GMDislikeCallback {
                override fun onShow() {
                }

                override fun onSelected(position: Int, value: String?) {
                    viewGroup?.removeAllViews()
                }

                override fun onCancel() {
                }

                override fun onRefuse() {
                }
            })
        }
    }

    /**
     * Each call creates a new loader that is not stored, using the same slot as requestNewAd but
     * without the mute and volume settings. On success, ads[0] is cached with the load time and
     * the flag is set to true. An empty result or a failure sets the flag to false.
     */
    fun preloadAd() {
        val nativeAd = GMUnifiedNativeAd(activity, sourceId)
        FrameLayout.LayoutParams(ViewUtil.dp2px(40f), ViewUtil.dp2px(13f), 85)
        Log.e(logTag, "from = $from--width=${ViewUtil.getScreenWidthDp(activity!!).toInt()}")
        val preloadSlot = GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(ViewUtil.getScreenWidthDp(activity!!).toInt(), 0)
            .setAdCount(1).build()

        nativeAd.loadAd(preloadSlot, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                if (ads.isEmpty()) {
                    AdCache.instance.initialized = false
                    Log.e(logTag, "on FeedLoaded: ad is null!")
                    return
                }
                // If any returned ad has no showEcpm, the method returns without caching, and both
                // the flag and nativeAd keep their previous values.
                for (loadedAd in ads) {
                    val showEcpm = loadedAd.showEcpm
                    if (showEcpm != null) {
                        Log.e(
                            logTag,
                            "预缓存 adNetworkPlatformName: ${showEcpm.adNetworkPlatformName.toString()}   adNetworkRitId：${showEcpm.adNetworkRitId.toString()}   preEcpm: ${showEcpm.preEcpm}"
                        )
                    } else {
                        return
                    }
                }
                // Stores the current time in AdCache as the load time of this ad.
                AdCache.instance.setTimeoutMillis(System.currentTimeMillis())
                AdCache.instance.initialized = true
                AdCache.instance.nativeAd = ads[0]
            }

            override fun onAdLoadedFail(adError: AdError) {
                AdCache.instance.initialized = false
                Log.e(logTag, "预缓存 load error : ${adError.code}, ${adError.message}")
            }

        })

    }

    /**
     * Registers the inflated layout with the SDK, replaces the container's contents with it, and
     * then reports the price, using an empty string when preEcpm is missing.
     */
    private fun bindAdView(
        nativeAd: GMNativeAd,
        nativeView: View,
        adViewBinder: GMViewBinder,
        clickViews: MutableList<View>
    ) {
        Log.e(logTag, "native ad bindParentView")

        // The cast requires the layout root to be a ViewGroup and throws ClassCastException
        // otherwise. The view is registered before it is added to viewGroup.
        nativeAd.registerView(
            activity!!,
            nativeView as ViewGroup,
            clickViews,
            clickViews,
            adViewBinder
        )

        // Any earlier ad or content is removed, so the container holds only this layout.
        viewGroup?.removeAllViews()
        viewGroup?.addView(nativeView)
        // 上报广告价格
        xPostListener?.uploadPrice(StringCipher.decrypt("HnMlXKQu2v8X4zXXkWa17w==").toInt(), nativeAd.showEcpm?.preEcpm ?: "")
    }
}
