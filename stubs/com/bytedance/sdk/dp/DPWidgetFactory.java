/*
 * Stand-in for the content/drama SDK's widget factory (com.bytedance.sdk.dp, vendor AAR only):
 * drama requests answer one item per id asked (or per slot of the page asked), the same item each time an
 * id comes back; widgets are plain fragments.
 */
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DPWidgetFactory implements IDPWidgetFactory {
    static final int ERROR_NOT_INIT = -1;
    private final Map<Long, DPDrama> dramas = new HashMap<>();

    private synchronized DPDrama drama(long id) {
        DPDrama d = dramas.get(id);
        if (d == null) {
            d = new DPDrama(id);
            dramas.put(id, d);
        }
        return d;
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        if (!DPSdk.isInitSuccess()) {
            callback.onError(ERROR_NOT_INIT, "sdk not init");
            return;
        }
        List<DPDrama> answer = new ArrayList<>();
        for (Long id : ids) {
            answer.add(drama(id));
        }
        callback.onSuccess(answer);
    }

    @Override
    public void requestAllDrama(int page, int count, DramaCallback callback) {
        if (!DPSdk.isInitSuccess()) {
            callback.onError(ERROR_NOT_INIT, "sdk not init");
            return;
        }
        List<DPDrama> answer = new ArrayList<>();
        long first = (long) (page - 1) * count + 1;
        for (int i = 0; i < count; i++) {
            answer.add(drama(first + i));
        }
        callback.onSuccess(answer);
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
