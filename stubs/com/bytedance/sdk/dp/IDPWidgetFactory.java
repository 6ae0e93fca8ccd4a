/* Stand-in for the content/drama SDK's widget factory interface (com.bytedance.sdk.dp, vendor AAR only). */
package com.bytedance.sdk.dp;

import java.util.List;

public interface IDPWidgetFactory {
    void requestDrama(List<Long> ids, DramaCallback callback);

    void requestAllDrama(int page, int count, DramaCallback callback);

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<? extends DPDrama> dramas);
    }
}
