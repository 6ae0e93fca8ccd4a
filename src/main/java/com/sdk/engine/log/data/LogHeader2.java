/*
 * Builds the two-line header of a log: an "#ID" line of device identifiers and an "#INFO" line of
 * system, device, time and locale fields, each passed through LogFieldFormatter.formatValue and
 * separated by ';'. buildLogHeader fills every field from SdkUDID, SdkOAID, Build and the locale
 * and time-zone helpers. It then calls postBuildLogHeader, which may clear or re-fetch all
 * identifier fields depending on two region flags, and finally renders the fields with toString.
 * Fields persist on the object between calls, so getLogMessage renders whatever the last build or
 * setter calls left.
 */
package com.sdk.engine.log.data;

import core.lib.common.util.LogFieldFormatter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.engine.log.id.SdkOAID;
import com.sdk.engine.log.id.SdkUDID;
import com.sdk.engine.log.utils.ParamUtil;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.logging.LibLogger;

public class LogHeader2 extends BasicLog {

    private static final String TAG = "AvlLog_LHeader";
    private static final String VERSION_2 = "1.6.6";
    /**
     * Placeholder that getUDID stores when SdkUDID.getLocalUID returns null or an empty string.
     */
    private static final String ERROR_ID = "errUID_Java";

    // ID信息标签
    private static final String LOG_TAG_ID = "#ID";
    // 设备信息
    private static final String LOG_TAG_INFO = "#INFO";
    private static final String SDK_LOG_SWITCH_REGION_FIELD = "sdk.logswitch.regionfield";

    private String mAndroidID, mSerialNumber, mIMEI, mNewIMEI, mNewSerialNumber;
    private String mUUID, mOAID, mVAID, mAAID, mMultiIMEI;
    private String mUDID;
    private String mChannel; // 渠道号信息
    private String mSystem; // 手机系统版本信息
    private String mDevice; // 手机型号信息
    private String mAPPKey;
    private String mTime; // 十六进制的当前unix时间
    private String mVersion; // 日志版本信息
    private String mExtraId;
    private String mTimeZone;
    private String mSystemLanguage;

    /**
     * Bit flags selecting identifier fields for handleField; each is a distinct power of two, so
     * they can be OR-ed together. OPTION_OAID_SERIAL covers OAID, VAID and AAID as one group.
     */
    public interface FieldOption {
        int OPTION_ANDROID_ID = 1;
        int OPTION_SERIAL_NUMBER = 1 << 1;
        int OPTION_IMEI = 1 << 2;
        int OPTION_NEW_IMEI = 1 << 3;
        int OPTION_NEW_SERIAL_NUMBER = 1 << 4;
        int OPTION_UUID = 1 << 5;
        int OPTION_OAID_SERIAL = 1 << 6;

        int OPTION_UDID = 1 << 7;
    }

    public LogHeader2() {
    }

    @Override
    public String getLogMessage() {
        // Delegates to toString, so it renders the current fields without refreshing them; call
        // buildLogHeader first to get current values.
        return toString();
    }

    /**
     * 获取当前设备语言.
     *
     * @return 当前设备语言
     */
    private String getSystemLanguage() {
        return Locale.getDefault().toString();
    }

    private String getTimeZone() {
        // Stays empty if getDisplayName throws an AssertionError, which is caught and logged;
        // other throwables are not caught here.
        String timezone = "";
        try {
            TimeZone tz = TimeZone.getDefault();
            // false asks for the standard-time name, ignoring daylight saving, in short form and
            // in the default locale.
            timezone = tz.getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
            LibLogger.log(TAG, "catch an exception while get tz" + e.getLocalizedMessage());
        }
        return timezone;
    }

    private String getUDID() {
        String udid = SdkUDID.getLocalUID();
        if (TextUtils.isEmpty(udid)) {
            udid = ERROR_ID;
        }
        return udid;
    }

    /**
     * Each bit set in value selects one field group to fill from its source or to set to null. The
     * XOR flips forceShow when needClear is true: handleField(ctx, bits, true, true) clears the
     * fields, while handleField(ctx, bits, false, true) fetches them; with needClear false,
     * forceShow is used as passed.
     */
    private void handleField(Context context, int value, boolean forceShow, boolean needClear) {
        // 强制显示和强制不显示
        forceShow = forceShow ^ needClear;

        // 如果forceShow，表示设置字段，否则表示重置字段
        // OAID/VAID/AAID 一起设置或一起重置
        if ((value & FieldOption.OPTION_ANDROID_ID) != 0) {
            if (forceShow) {
                setAndroidID(SdkUDID.getAVLAndroidID(context));
            } else {
                setAndroidID(null);
            }
        }
        if ((value & FieldOption.OPTION_SERIAL_NUMBER) != 0) {
            if (forceShow) {
                setSerialNumber(SdkUDID.getAVLSerialNumberID());
            } else {
                setSerialNumber(null);
            }
        }
        if ((value & FieldOption.OPTION_IMEI) != 0) {
            if (forceShow) {
                setIMEI(SdkUDID.getAVLimeiID(context));
            } else {
                setIMEI(null);
            }
        }
        if ((value & FieldOption.OPTION_NEW_IMEI) != 0) {
            if (forceShow) {
                setNewIMEI(SdkUDID.getNewAVLimeiID(context), SdkUDID.getAllNewAVLimeiID(context));
            } else {
                setNewIMEI(null, null);
            }
        }
        if ((value & FieldOption.OPTION_NEW_SERIAL_NUMBER) != 0) {
            if (forceShow) {
                setNewSerialNumber(SdkUDID.getNewAVLSerialNumberID());
            } else {
                setNewSerialNumber(null);
            }
        }
        if ((value & FieldOption.OPTION_UUID) != 0) {
            if (forceShow) {
                setUUID(SdkUDID.getAVLRandomID(context));
            } else {
                setUUID(null);
            }
        }
        if ((value & FieldOption.OPTION_OAID_SERIAL) != 0) {
            if (forceShow) {
                // When filling, the three OAID-group fields are written only if
                // SdkOAID.isSupported; otherwise they keep their earlier values.
                if (SdkOAID.isSupported(context)) {
                    setOAID(SdkOAID.getOAID(context));
                    setVAID(SdkOAID.getVAID(context));
                    setAAID(SdkOAID.getAAID(context));
                }
            } else {
                setOAID(null);
                setVAID(null);
                setAAID(null);
            }
        }

        if ((value & FieldOption.OPTION_UDID) != 0) {
            if (forceShow) {
                setUDID(getUDID());
            } else {
                setUDID(null);
            }
        }
    }

    /**
     * -1 means "not set" for both flags; the invalid-region flag takes priority over the valid-region flag.
     */
    private void postBuildLogHeader(AtomicInteger invalidRegionMatch, AtomicInteger validRegionMatch) {
        // Trace: invalid=1 calls handleField(true, true), and the XOR yields false, so every id is
        // cleared; invalid=0 yields true, so every id is re-fetched. With invalid=-1, valid=1
        // re-fetches and valid=0 clears. With both -1, nothing changes.
        boolean needReset = invalidRegionMatch.get() != -1;
        boolean needForceShow = validRegionMatch.get() != -1;

        Context context = ParamUtil.getContext();
        // The switches clear or force every id field.
        int idFields = FieldOption.OPTION_ANDROID_ID | FieldOption.OPTION_SERIAL_NUMBER | FieldOption.OPTION_IMEI
                | FieldOption.OPTION_NEW_IMEI | FieldOption.OPTION_NEW_SERIAL_NUMBER | FieldOption.OPTION_UUID
                | FieldOption.OPTION_OAID_SERIAL | FieldOption.OPTION_UDID;
        // The else-if means the valid-region flag is ignored whenever the invalid-region flag is
        // set.
        if (needReset) {
            handleField(context, idFields, invalidRegionMatch.get() == 1, true);
        } else if (needForceShow) {
            handleField(context, idFields, validRegionMatch.get() == 1, false);
        }
    }

    /**
     * Identifiers are collected first and postBuildLogHeader runs last, right before rendering, so
     * the region flags can override any id fetched above. The flags are only read. The fields stay
     * set afterwards for later getLogMessage calls.
     */
    public final String buildLogHeader(String channel, AtomicInteger invalidRegionMatch, AtomicInteger validRegionMatch) {
        Context context = ParamUtil.getContext();
        setIMEI(SdkUDID.getAVLimeiID(context));
        setSerialNumber(SdkUDID.getAVLSerialNumberID());
        setAndroidID(SdkUDID.getAVLAndroidID(context));
        setNewIMEI(SdkUDID.getNewAVLimeiID(context), SdkUDID.getAllNewAVLimeiID(context));
        setNewSerialNumber(SdkUDID.getNewAVLSerialNumberID());
        setUUID(SdkUDID.getAVLRandomID(context));
        // If OAID is unsupported, OAID, VAID and AAID keep values from an earlier build, or stay
        // null on a fresh instance.
        if (SdkOAID.isSupported(context)) {
            setOAID(SdkOAID.getOAID(context));
            setVAID(SdkOAID.getVAID(context));
            setAAID(SdkOAID.getAAID(context));
        }

        setUDID(getUDID()); // UDID设置getUDID()的返回值
        setChannel(channel); // 设置渠道号

        // Release, brand and display are joined with '/', e.g. "13/brandname/displayid".
        setSystem(Build.VERSION.RELEASE + "/" + Build.BRAND + "/" + Build.DISPLAY);

        setDevice();

        // The app key and the extra id are always set to empty strings by this method.
        setAPPKey("");
        // The time records this build call in hex seconds, not the moment the header is later
        // rendered.
        setTime(getHexUnixTime());
        setVersion(VERSION_2);
        setExtraId("");
        setTimeZone(getTimeZone());

        setSystemLanguage(getSystemLanguage());

        postBuildLogHeader(invalidRegionMatch, validRegionMatch);
        return this.toString();
    }

    public final void setAAID(String AAID) {
        this.mAAID = AAID;
    }

    public final void setAPPKey(String APPKey) {
        this.mAPPKey = APPKey;
    }

    public final void setAndroidID(String androidID) {
        this.mAndroidID = androidID;
    }

    public final void setChannel(String channel) {
        this.mChannel = channel;
    }

    /**
     * Takes no argument; the value always comes from Build.MODEL.
     */
    public final void setDevice() {
        this.mDevice = Build.MODEL;
    }

    public final void setExtraId(String extraId) {
        this.mExtraId = extraId;
    }

    public final void setIMEI(String iMEI) {

        this.mIMEI = iMEI;
    }

    /**
     * @param newIMEI  新IMEI
     * @param otherIds 其他IMEI，以'/'拼接
     */
    public final void setNewIMEI(String newIMEI, List<String> otherIds) {
        this.mNewIMEI = newIMEI;

        if (otherIds == null || otherIds.isEmpty()) {
            mMultiIMEI = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String id : otherIds) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(id);
            }

            mMultiIMEI = builder.toString();
        }
    }

    public final void setNewSerialNumber(String newSerialNumber) {
        this.mNewSerialNumber = newSerialNumber;
    }

    public final void setOAID(String oAID) {
        this.mOAID = oAID;
    }

    public final void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    public final void setSystem(String system) {
        this.mSystem = system;
    }

    public final void setSystemLanguage(String systemLanguage) {
        this.mSystemLanguage = systemLanguage;
    }

    public final void setTime(String time) {
        mTime = time;
    }

    public final void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public final void setUDID(String udid) {
        mUDID = udid;
    }

    public final void setUUID(String uUID) {
        mUUID = uUID;
    }

    public final void setVAID(String vAID) {
        mVAID = vAID;
    }

    public final void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public String toString() {

        // Layout: "#ID;" followed by ten identifier fields separated by ';' and ended by a
        // newline, then "#INFO;" followed by ten fields and four more separators. Field order sets
        // each column's position, so inserting or reordering appends here moves every later
        // column.
        StringBuilder logBuffer = new StringBuilder();


        logBuffer.append(LOG_TAG_ID);
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mAndroidID));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mSerialNumber));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mIMEI));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mNewIMEI));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mNewSerialNumber));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mUUID));
        logBuffer.append(SEPARATOR);

        // The joined list from setNewIMEI sits seventh, after UUID, not next to the new IMEI
        // field.
        logBuffer.append(LogFieldFormatter.formatValue(mMultiIMEI));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mOAID));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mVAID));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mAAID));
        // The ID line ends with a newline instead of a separator, so the two lines are split
        // there.
        logBuffer.append("\n");


        logBuffer.append(LOG_TAG_INFO);
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mUDID));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mChannel));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mSystem));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mDevice));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mAPPKey));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mTime));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mVersion));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mExtraId));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mTimeZone));
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mSystemLanguage));

        // 预留字段，默认为空
        logBuffer.append(SEPARATOR);
        logBuffer.append(SEPARATOR);

        // The four separators after the language leave four empty reserved columns; the INFO line
        // ends with ';' and no newline.
        logBuffer.append(SEPARATOR);
        logBuffer.append(SEPARATOR);

        return logBuffer.toString();
    }
}
