/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** A full-screen interstitial: it loads and caches, and once shown plays to the end and closes. */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        later(() -> {
            if (fill()) {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            } else {
                callback.onInterstitialFullLoadFail(noFill());
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady() || activity == null) {
            tell(() -> listener.onInterstitialFullShowFail(notReady()));
            return;
        }
        markShown();
        // These follow without user action; a real interstitial closes only when the user closes
        // it.
        tell(() -> listener.onInterstitialFullShow());
        tell(() -> listener.onAdOpened());
        tell(() -> listener.onVideoComplete());
        tell(() -> listener.onInterstitialFullClosed());
    }

    private void tell(Runnable step) {
        later(() -> {
            if (listener != null) step.run();
        });
    }
}
