/*
 * Holds logging configuration values, with defaults set by field initializers and the constructor,
 * plus string-to-number parsers that fall back to a given default on empty or malformed input. The
 * key constants name configuration entries, and the parsers and setters let a caller turn such
 * entries into these fields; no code in this class reads the keys itself. setLogDebug is the one
 * method that writes global state, a static flag on LibLogger, instead of a field of this object.
 * The Companion holds no data.
 */
package com.sdk.engine.log.data;

import android.text.TextUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.logging.LibLogger;

/**
 * 日志相关配置参数
 */
public final class LogConfParams {
    /**
     * Companion has only a private constructor and no members, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * 日志配置key
     */
    public static final String LOG_URL = "sdk.logUrl";
    /**
     * 日志配置key
     */
    public static final String LOG_PERIOD = "sdk.logPeriod";
    /**
     * 日志配置key
     */
    public static final String HEART_BEAT_PERIOD = "sdk.heartBeatPeriod";
    /**
     * 日志配置key
     */
    public static final String LOG_LIMPERREQ = "sdk.logLimPerReq";
    /**
     * 日志配置key
     */
    public static final String MOBILE_RESTRICT = "sdk.mobileRestrict";
    /**
     * 日志配置key
     */
    public static final String LOG_IN_STRICT_MODE = "sdk.logInStrictMode";
    /**
     * 日志配置key
     */
    public static final String LOG_TIMEZONE = "sdk.logswitch.timezone";
    /**
     * 日志配置key
     */
    public static final String LOG_SWITCH = "sdk.logswitch";
    private String logUrl = "";
    /**
     * logPeriod and heartBeatPeriod have no initializer, so they stay 0 until their setters are
     * called.
     */
    private long logPeriod;
    private long heartBeatPeriod;
    private int logLimPerReq = 30;
    /**
     * isInStrictMode tests for exactly 1, so any other value, such as 0 or 2, reads as non-strict.
     */
    private int logInStrictMode = 1;
    /**
     * Default is 100 × 1024.
     */
    private long mobileRestrict = 102400L;
    /**
     * The constructor sets this to a one-element list holding -1; the getter returns the stored
     * list itself rather than a copy.
     */
    private List<Integer> logTimezone;
    private int logSwitch;
    private String channel;
    /**
     * 日志文件最大个数
     */
    private int maxLogFileCount;
    // 默认日志文件名是PROFILE_AVL_LOG
    private String logFileName;
    // 日志目录
    private final String logFileDir;

    public final String getLogUrl() {
        return this.logUrl;
    }

    public final void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public final long getLogPeriod() {
        return this.logPeriod;
    }

    public final void setLogPeriod(long logPeriod) {
        this.logPeriod = logPeriod;
    }

    public final long getHeartBeatPeriod() {
        return this.heartBeatPeriod;
    }

    public final void setHeartBeatPeriod(long heartBeatPeriod) {
        this.heartBeatPeriod = heartBeatPeriod;
    }

    public final int getLogLimPerReq() {
        return this.logLimPerReq;
    }

    public final void setLogLimPerReq(int logLimPerReq) {
        this.logLimPerReq = logLimPerReq;
    }

    public final int getLogInStrictMode() {
        return this.logInStrictMode;
    }

    public final void setLogInStrictMode(int logInStrictMode) {
        this.logInStrictMode = logInStrictMode;
    }

    public final long getMobileRestrict() {
        return this.mobileRestrict;
    }

    public final void setMobileRestrict(long mobileRestrict) {
        this.mobileRestrict = mobileRestrict;
    }

    public final List<Integer> getLogTimezone() {
        return this.logTimezone;
    }

    public final void setLogTimezone(List<Integer> logTimezone) {
        this.logTimezone = logTimezone;
    }

    public final int getLogSwitch() {
        return this.logSwitch;
    }

    public final void setLogSwitch(int logSwitch) {
        this.logSwitch = logSwitch;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final int getMaxLogFileCount() {
        return this.maxLogFileCount;
    }

    public final void setMaxLogFileCount(int maxLogFileCount) {
        this.maxLogFileCount = maxLogFileCount;
    }

    public final String getLogFileName() {
        return this.logFileName;
    }

    public final void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public final String getLogFileDir() {
        return this.logFileDir;
    }

    public final boolean isInStrictMode() {
        return this.logInStrictMode == 1;
    }

    public final void setLogDebug(boolean logDebug) {
        // Writes a static flag on LibLogger, so it changes logging for every user of that class,
        // not just this object.
        LibLogger.debug = logDebug;
    }

    /**
     * Null or empty input returns defaultValue without parsing; input Integer.parseInt rejects,
     * e.g. "12a" or "3000000000" (outside int range), logs a message and also returns
     * defaultValue. parseInt("45", 30) returns 45.
     */
    public final int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            int result = 0;

            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LibLogger.log("LogConfParams", "parse conf failed, use default value");
                result = defaultValue;
            }

            return result;
        }
    }

    /**
     * Same rules as parseInt for long: null or empty returns the default, and rejected input such
     * as "1.5" or " 5" (leading space) logs and returns defaultValue.
     */
    public final long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            long result = 0L;

            try {
                result = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LibLogger.log("LogConfParams", "parse conf failed, use default value");
                result = defaultValue;
            }

            return result;
        }
    }

    /**
     * Sets the defaults that have no field initializer; logFileName starts as the same text as
     * LogConstant.DEFAULT_LOG_FILE_NAME, logSwitch as 1 and maxLogFileCount as 100.
     */
    public LogConfParams() {
        this.logTimezone = CollectionsKt.listOf(-1);
        this.logSwitch = 1;
        this.channel = "";
        this.maxLogFileCount = 100;
        this.logFileName = "PROFILE_AVL_LOG";
        this.logFileDir = "/sdk_log";
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
