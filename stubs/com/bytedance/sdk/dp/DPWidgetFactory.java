/*
 * Stand-in for the content/drama SDK's widget factory (com.bytedance.sdk.dp, vendor AAR only):
 * drama requests answer one item per id asked (or per slot of the page asked), widgets are plain fragments.
 */
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.List;

class DPWidgetFactory implements IDPWidgetFactory {
    static final int ERROR_NOT_INIT = -1;

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        if (!DPSdk.isInitSuccess()) {
            callback.onError(ERROR_NOT_INIT, "sdk not init");
            return;
        }
        List<DPDrama> dramas = new ArrayList<>();
        for (Long id : ids) {
            dramas.add(new DPDrama(id));
        }
        callback.onSuccess(dramas);
    }

    @Override
    public void requestAllDrama(int page, int count, DramaCallback callback) {
        if (!DPSdk.isInitSuccess()) {
            callback.onError(ERROR_NOT_INIT, "sdk not init");
            return;
        }
        List<DPDrama> dramas = new ArrayList<>();
        long first = (long) (page - 1) * count + 1;
        for (int i = 0; i < count; i++) {
            dramas.add(new DPDrama(first + i));
        }
        callback.onSuccess(dramas);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DPWidget(DPWidgetFragment.newInstance("draw", params, null));
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new DPWidget(DPWidgetFragment.newInstance("news", null, params));
    }
}
