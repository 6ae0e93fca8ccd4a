package com.sdk.engine.log.id;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * The device's advertising ids for the log header. The app keeps the OAID it fetched under MMKV
 * "DeviceId"; VAID and AAID are not fetched, so they are "".
 */
public final class SdkOAID {

    private SdkOAID() {
    }

    /**
     * This is true only once an OAID has been stored under "DeviceId"; before the fetch it gives
     * false.
     */
    public static boolean isSupported(Context context) {
        return !TextUtils.isEmpty(getOAID(context));
    }

    public static String getOAID(Context context) {
        return MMKV.defaultMMKV().decodeString("DeviceId", "");
    }

    public static String getVAID(Context context) {
        return "";
    }

    public static String getAAID(Context context) {
        return "";
    }
}
