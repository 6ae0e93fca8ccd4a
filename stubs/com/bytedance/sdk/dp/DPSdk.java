/*
 * Stand-in for the content/drama SDK entry point (com.bytedance.sdk.dp.DPSdk, vendor AAR only).
 * A plain stand-in: init marks the SDK ready, the factory builds plain-fragment widgets and answers
 * drama requests locally. A test may switch on the failure mode with setFailure(true).
 */
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static volatile boolean initSuccess;
    private static volatile boolean failure;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    /** Starts the SDK; it is ready at once unless the failure mode is on. */
    public static void init(Context context) {
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess && !failure;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    /** Test switch: while on, the SDK reports no init and drama requests fail. */
    public static void setFailure(boolean on) {
        failure = on;
    }
}
