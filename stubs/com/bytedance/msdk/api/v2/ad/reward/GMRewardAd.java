/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.Map;

/** A reward video: it loads and caches, and once shown plays to the end, rewards and closes. */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        later(() -> {
            if (fill()) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            } else {
                callback.onRewardVideoLoadFail(noFill());
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in never offers a second play, so this listener is never called. */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        if (!isReady() || activity == null) {
            tell(() -> listener.onRewardedAdShowFail(notReady()));
            return;
        }
        markShown();
        RewardItem item = new RewardItem() {
            public Map<String, Object> getCustomData() {
                return Collections.singletonMap("adnName", NETWORK);
            }

            public boolean rewardVerify() {
                // Always verified here; the real SDK reports the network's verdict.
                return true;
            }
        };
        tell(() -> listener.onRewardedAdShow());
        tell(() -> listener.onVideoComplete());
        tell(() -> listener.onRewardVerify(item));
        tell(() -> listener.onRewardedAdClosed());
    }

    private void tell(Runnable step) {
        later(() -> {
            if (listener != null) step.run();
        });
    }
}
