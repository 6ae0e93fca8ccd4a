/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * A splash ad: shown, it fills the container with its view (a tap is a click) and, after its
 * countdown, removes the view and dismisses.
 */
public class GMSplashAd extends GMBaseAd {
    public static final long COUNTDOWN_MILLIS = 5000L;

    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        later(() -> {
            if (fill()) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(noFill());
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            later(() -> {
                if (listener != null) listener.onAdShowFail(notReady());
            });
            return;
        }
        markShown();
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1E3A5F);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        later(() -> {
            if (listener != null) listener.onAdShow();
        });
        laterBy(() -> {
            container.removeView(view);
            if (listener != null) listener.onAdDismiss();
        }, COUNTDOWN_MILLIS);
    }
}
