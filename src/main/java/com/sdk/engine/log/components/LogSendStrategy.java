/*
 * Base send policy that decides, file by file, whether a log or heartbeat file may be sent now;
 * network filtering, the validity test and bookkeeping after a send are left to subclasses.
 * canSendFileNow combines the validity check, deletion of files whose encryption version does not
 * match, a quiet period measured from send times kept in SharedPreferences, and the canSendFile
 * hook. updateSharedPrefNow records those times after a send. In strict mode, heartbeat files use
 * the log interval and the log timestamp key.
 */
package com.sdk.engine.log.components;

import android.content.SharedPreferences;

import com.sdk.engine.log.data.LogConfParams;
import com.sdk.engine.log.utils.LogEncryptor;
import com.sdk.engine.log.utils.ParamUtil;
import com.sdk.engine.log.utils.SharedPreferenceHelper;

import java.io.File;
import java.util.List;

import app.logging.LibLogger;

/**
 * 发送策略
 */
public abstract class LogSendStrategy {
    /**
     * The tag is built from the runtime subclass name, so each strategy logs under its own name.
     */
    private final String TAG = "AvlLog_" + this.getClass().getSimpleName();

    /**
     * A heartbeat file is recognized only by this exact file name.
     */
    private static final String FILE_HEART_BEAT = "heart_beat.log";

    private static final String KEY_LAST_LOG_SEND_TIME = "log_last_send_time";
    private static final String KEY_LAST_HB_SEND_TIME = "hb_last_send_time";

    /**
     * 日志发送间隔
     */
    private final long mLogPeriod;
    /**
     * 心跳发送间隔
     */
    private final long mHeartBeatPeriod;
    private final boolean mInStrictMode;
    private final long mDataPerDay;

    public LogSendStrategy(LogConfParams logConfParams) {
        mLogPeriod = logConfParams.getLogPeriod();
        mHeartBeatPeriod = logConfParams.getHeartBeatPeriod();
        mInStrictMode = logConfParams.isInStrictMode();
        // The daily data budget comes from the mobile restriction setting.
        mDataPerDay = logConfParams.getMobileRestrict();
    }

    /**
     * 判断安静期时间，避免发送频繁
     *
     * @param file 等待发送的日志、心跳文件
     * @return true if in quiet period(安静期)
     */
    private boolean isInQuietPeriod(File file) {
        long period = getLogPeriod();
        String key = KEY_LAST_LOG_SEND_TIME;
        // Outside strict mode, a heartbeat file uses its own period and timestamp key; in strict
        // mode it shares the log ones.
        if (!isInStrictMode() && FILE_HEART_BEAT.equals(file.getName())) {
            period = getHeartBeatPeriod();
            key = KEY_LAST_HB_SEND_TIME;
        }

        SharedPreferences sp = ParamUtil.getSharedPreference();
        if (sp == null) {
            // Without preferences no file is ever in the quiet period.
            return false;
        }

        long currTime = System.currentTimeMillis();
        long lastSendTime = sp.getLong(key, 0);
        // A stored time of 0 means nothing has been sent yet. Example: with a period of 60000, a
        // last send at 100000 and now at 130000, the gap of 30000 is under 60000, so the file is
        // quiet.
        return lastSendTime != 0 && currTime - lastSendTime < period;
    }

    /**
     * 是否允许发送
     *
     * @param file 日志、心跳文件
     * @return true if file can be sent
     */
    public final boolean canSendFileNow(File file) {
        boolean fileValid = isFileValid(file);
        // A version mismatch deletes the file even if it passed isFileValid, which has already
        // been called on it.
        if (LogEncryptor.isVersionMismatch(file)) {
            file.delete();
            fileValid = false;
        }
        // Checks stop at the first failure, so the quiet period and canSendFile are skipped for an
        // invalid file.
        return fileValid && !isInQuietPeriod(file) && canSendFile(file);
    }

    public long getDataPerDay() {
        return mDataPerDay;
    }

    public long getHeartBeatPeriod() {
        return mHeartBeatPeriod;
    }

    public long getLogPeriod() {
        return mLogPeriod;
    }

    public boolean isInStrictMode() {
        return mInStrictMode;
    }

    /**
     * 基于网络类型的过滤条件
     *
     * @param files 等待过滤的文件列表
     * @return 基于网络类型的过滤后可以发送的文件列表
     */
    public abstract List<File> filterBaseNetworkType(List<File> files);

    /**
     * 文件是否有内容，大于头部，可发送
     *
     * @param file 日志、心跳文件
     * @return true if valid
     */
    public abstract boolean isFileValid(File file);

    /**
     * 是否过期文件
     *
     * @param file 日志、心跳文件
     * @return true if expired
     */
    public boolean isExpired(File file) {
        return false;
    }

    /**
     * 额外判断
     *
     * @param file 日志、心跳文件
     * @return true if need to be sent
     */
    public boolean canSendFile(File file) {
        return true;
    }

    /**
     * 文件发送后的操作
     *
     * @param files 本次发送的所有文件
     */
    public abstract void onFileSent(List<File> files);

    /**
     * 文件发送后的操作
     *
     * @param file 本次发送的文件
     */
    public abstract void onFileSent(File file);

    /**
     * Called after every timestamp update made by updateSharedPrefNow; the default only writes a
     * log line.
     */
    public void updateSharedPref() {
        LibLogger.log(TAG, "updateSharedPref");
    }

    /**
     * 更新记录的心跳、日志发送时间
     */
    public final void updateSharedPrefNow(boolean isHeartBeat) {
        String targetKey;
        // This key choice matches the one in isInQuietPeriod, so the time saved here is the one
        // checked later.
        if (isInStrictMode() || !isHeartBeat) {
            targetKey = KEY_LAST_LOG_SEND_TIME;
        } else {
            targetKey = KEY_LAST_HB_SEND_TIME;
        }
        SharedPreferences sp = ParamUtil.getSharedPreference();
        if (sp == null) {
            return;
        }

        SharedPreferenceHelper.putLong(sp, targetKey, System.currentTimeMillis());
        updateSharedPref();
    }
}
