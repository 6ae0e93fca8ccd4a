/*
 * Base for log records: each subclass renders one record as a string through getLogMessage, and
 * can use the shared ';' field separator, the blank-value substitution helper and the hex-seconds
 * timestamp helpers defined here.
 */
package com.sdk.engine.log.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志基类，子类需要实现{@link #getLogMessage()} 方法返回一个string类型的日志字符串
 */
public abstract class BasicLog {


    public static final char SEPARATOR = ';';
    public static final String ERROR_D_BASE_64 = "RVJSX0Q=";
    public static final String ERROR_D_CONFUSE = "c5c3689290db65a800bc";
    public static final String ERROR_D = "ERR_D";
    /**
     * Extra values that formatEmptyString can treat as blank when this list is passed to it; it
     * holds only "0", and because it is a mutable static list, anything added to it affects every
     * such caller.
     */
    public static final List<String> SPECIAL_VALUES = new ArrayList<String>();

    static {
        SPECIAL_VALUES.add("0");
    }

    /**
     * 如果value为空或属于specialValues，使用defValue填充
     */
    public String formatEmptyString(String value, List<String> specialValues, String defValue) {
        // Example: null or "" returns defValue; with SPECIAL_VALUES, "0" also returns defValue but
        // "00" is returned unchanged. A null list turns off the special-value check.
        if (TextUtils.isEmpty(value) || (specialValues != null && specialValues.contains(value))) {
            return defValue;
        }
        return value;
    }

    /**
     * 获取当前时间的秒数，并转换成16进制的字符串
     */
    public String getHexUnixTime() {
        // Milliseconds are truncated to whole seconds before hex conversion, e.g. 1700000000123 ms
        // becomes 1700000000 s, returned as lowercase "6553f100".
        return Long.toHexString(System.currentTimeMillis() / 1000);
    }

    /**
     * The argument is read as milliseconds and divided by 1000, exactly as the no-argument version
     * does with the current time.
     */
    public String getHexUnixTime(long unixTime) {
        return Long.toHexString(unixTime / 1000);
    }

    /**
     * 获取实际的日志信息
     */
    public abstract String getLogMessage();
}
