/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    /** Width and height in dp; -2 is wrap content. */
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
