package com.common.module.base.dp

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Builds the content SDK's widgets; null while the SDK is not initialised.
 */
class DPHolder private constructor() {
    companion object {
        private val instance = DPHolder()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * While DPSdk is not initialised the factory is never called, so every caller must handle a
     * null widget.
     */
    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? =
        if (DPSdk.isInitSuccess()) DPSdk.factory().createDraw(params) else null

    fun buildNewsWidget(params: DPWidgetNewsParams): IDPWidget? =
        if (DPSdk.isInitSuccess()) DPSdk.factory().createNewsOneTab(params) else null
}
