/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api;

/** One load attempt of an ad unit, kept for the loaders' logs. */
public class AdLoadInfo {
    private final String adUnitId;
    private final String result;

    public AdLoadInfo(String adUnitId, String result) {
        this.adUnitId = adUnitId;
        this.result = result;
    }

    @Override
    public String toString() {
        return "AdLoadInfo{adUnitId=" + adUnitId + ", result=" + result + "}";
    }
}
