package com.soldalin.video.cucumber.ui.splash

import android.app.Activity
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AdCache
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

/**
 * Loads the interstitial of a position into AdCache, where InterstitialVideoAd finds it and shows it
 * at once. Nothing loads before the mediation config is ready. When the owner is destroyed, an ad it
 * preloaded that is still cached is dropped.
 */
object GMAdPreloadHelper {
    fun preloadAds(activity: Activity, owner: LifecycleOwner, luckId: String?) {
        // With no position id, or with the mediation config not loaded yet, nothing is loaded and
        // no observer is added.
        if (luckId.isNullOrEmpty() || !GMMediationAdSdk.configLoadSuccess()) return
        val ad = GMInterstitialFullAd(activity, luckId)
        // The ad is muted and at volume 0, in portrait.
        ad.loadAd(
            GMAdSlotInterstitialFull.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setImageAdSize(600, 600)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build(),
            object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullAdLoad() {
                }

                override fun onInterstitialFullLoadFail(adError: AdError) {
                    // A failed load clears the flag but does not touch any ad already cached for
                    // the position.
                    AdCache.instance.setFlag(luckId, false)
                }

                override fun onInterstitialFullCached() {
                    // The ad is stored only once its media is cached, not at plain load, so a
                    // shown ad plays at once.
                    AdCache.instance.setFlag(luckId, true)
                    AdCache.instance.putInterstitialAd(luckId, ad)
                }
            })
        // The observer is added even if the load later fails; on destroy it acts only when its own
        // ad is still cached.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // This is an identity check: if a later preload replaced the cached ad, this owner
                // leaves that one alone.
                if (AdCache.instance.getInterstitialAd(luckId) === ad) {
                    AdCache.instance.setFlag(luckId, false)
                    AdCache.instance.putInterstitialAd(luckId, null)
                    ad.destroy()
                }
            }
        })
    }
}
