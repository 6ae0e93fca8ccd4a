/*
 * Shared in-memory ad state: interstitial ads and loaded flags sit in separate maps keyed by ad
 * slot id, beside one native ad and an initialized flag. Callers reach the single object through
 * the companion instance, which points at Holder.instance.
 */
package app.util

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

/**
 * 广告缓存，单例
 */
class AdCache private constructor() {

    /**
     * 是否已经初始化
     */
    var initialized: Boolean = false

    /**
     * 缓存原生广告数据
     */
    var nativeAd: GMNativeAd? = null

    /**
     * 缓存插屏广告数据，key是广告位id，value是广告
     */
    private var interstitialAds: MutableMap<String, GMInterstitialFullAd?> = mutableMapOf()

    /**
     * 广告加载标志，key是广告位id，value是布尔值
     */
    val flags: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * 获取广告加载标志
     */
    fun isLoaded(sourId: String): Boolean {
        // 如果包含该key，则返回其value，否则返回false
        return if (flags.containsKey(sourId)) flags[sourId]!! else false
    }

    /**
     * 获取插屏广告数据
     */
    fun getInterstitialAd(sourId: String): GMInterstitialFullAd?{
        // Returns null both when nothing was stored for this id and when null was stored.
        return interstitialAds[sourId]
    }


    /**
     * 设置广告加载标志，key是广告位id，value是布尔值
     */
    fun setFlag(sourId: String, value: Boolean){
        // Overwrites any earlier flag for the same id.
        flags[sourId] = value
    }

    /**
     * put插屏广告数据，key是广告位id，value是广告
     */
    fun putInterstitialAd(sourId: String, ad: GMInterstitialFullAd?){
        interstitialAds[sourId] = ad
    }

    /**
     * 空实现，调用无效果
     */
    fun setTimeoutMillis(timeoutMillis: Long){

    }

    /**
     * The private constructor means this holder creates the only instance.
     */
    object Holder {
        val instance = AdCache()
    }

    companion object {

        /**
         * This is the same object as Holder.instance.
         */
        val instance: AdCache = Holder.instance
    }

}
