/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's own base of every ad: an ad of a unit loads (filled unless the unit id is empty or a
 * test switched fill failure on), is ready until shown once, and answers nothing after destroy().
 */
public abstract class GMBaseAd {
    /** The one network and price (cents) the stand-in's mediation fills with. */
    public static final String NETWORK = "pangle";
    public static final String PRE_ECPM = "100";

    protected final Context context;
    protected final String adUnitId;
    private final List<AdLoadInfo> loadInfos = new ArrayList<>();
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Decides one load attempt and records it. */
    protected final boolean fill() {
        // Decided locally with no ad request, whereas the real mediation asks its networks.
        boolean filled = !TextUtils.isEmpty(adUnitId) && !GMMediationAdSdk.isFillFailure();
        loadInfos.add(new AdLoadInfo(adUnitId, filled ? "filled" : "no fill"));
        loaded = filled;
        shown = false;
        return filled;
    }

    protected final void markLoaded() {
        loaded = true;
    }

    protected final void markShown() {
        shown = true;
    }

    protected static AdError noFill() {
        return new AdError(AdError.ERROR_CODE_NO_FILL, "no ad filled");
    }

    protected static AdError notReady() {
        return new AdError(AdError.ERROR_CODE_NOT_READY, "ad not ready");
    }

    /** Runs a callback on the main thread's next turn unless the ad is destroyed by then. */
    protected final void later(Runnable step) {
        laterBy(step, 0);
    }

    protected final void laterBy(Runnable step, long delayMillis) {
        GMMediationAdSdk.postDelayed(() -> {
            if (!destroyed) step.run();
        }, delayMillis);
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    /** The winning bid, known once loaded. */
    public GMAdEcpmInfo getShowEcpm() {
        return loaded && !destroyed ? new GMAdEcpmInfo(NETWORK, adUnitId, PRE_ECPM) : null;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return loadInfos;
    }

    public void destroy() {
        destroyed = true;
    }
}
