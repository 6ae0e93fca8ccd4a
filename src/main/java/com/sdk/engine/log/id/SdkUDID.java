package com.sdk.engine.log.id;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sdk.engine.log.data.LogConstant;
import com.sdk.engine.log.utils.ParamUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Device ids of the log header; each is "" when it cannot be read (no context or permission). */
@SuppressLint({"HardwareIds", "MissingPermission"})
public final class SdkUDID {

    private static final String KEY_RANDOM_ID = "avl_random_id";

    private SdkUDID() {
    }

    /** A stable id of this install: a name-based UUID of the Android id and the random id. */
    public static String getLocalUID() {
        Context context = ParamUtil.getContext();
        if (context == null) {
            return "";
        }
        // With no context this gives empty text. The id changes whenever the Android id changes or
        // the preferences are cleared, because a new random id is then made.
        return UUID.nameUUIDFromBytes((getAVLAndroidID(context) + getAVLRandomID(context)).getBytes()).toString();
    }

    public static String getAVLAndroidID(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAVLSerialNumberID() {
        // From Android 8.0 on Build.SERIAL reads "unknown", which is why getNewAVLSerialNumberID
        // uses getSerial() there.
        return Build.SERIAL;
    }

    public static String getNewAVLSerialNumberID() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAVLimeiID(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getNewAVLimeiID(Context context) {
        return imei(context, 0);
    }

    /** The IMEI of each slot after the first. */
    public static List<String> getAllNewAVLimeiID(Context context) {
        List<String> ids = new ArrayList<>();
        TelephonyManager tm = telephony(context);
        int count = (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? 0 : tm.getPhoneCount();
        // Starts at slot 1 because getNewAVLimeiID covers slot 0. Below API 23 or with no
        // telephony service the list is empty.
        for (int slot = 1; slot < count; slot++) {
            String id = imei(context, slot);
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** A random UUID made once and kept in the "avl_conf" preferences. */
    public static synchronized String getAVLRandomID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(LogConstant.SharedPref.DEFAULT_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_RANDOM_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes asynchronously; the new id is returned without waiting for the write.
            sp.edit().putString(KEY_RANDOM_ID, id).apply();
        }
        return id;
    }

    private static String imei(Context context, int slot) {
        try {
            TelephonyManager tm = telephony(context);
            // getImei(slot) exists only from API 26, so older versions give empty text.
            String id = (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? null : tm.getImei(slot);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
