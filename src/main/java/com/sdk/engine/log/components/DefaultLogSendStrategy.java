/*
 * Sends logs freely on Wi-Fi, but on mobile data only up to a daily byte budget from
 * getDataPerDay. filterBaseNetworkType picks the files that fit the budget and records their sizes
 * in mFileMap. onFileSent then adds those recorded sizes to a per-day counter held in
 * sFileSentBytes and saved in SharedPreferences under a date-keyed entry. Filtering must come
 * before onFileSent for the same files: files sent over Wi-Fi are never put in the map, so they
 * add zero to the counter.
 */
package com.sdk.engine.log.components;

import base.common.util.network.NetworkChecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.sdk.engine.log.data.LogConfParams;
import com.sdk.engine.log.utils.ParamUtil;
import com.sdk.engine.log.utils.SharedPreferenceHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 默认日志发送策略
 */
public class DefaultLogSendStrategy extends LogSendStrategy {
    /**
     * The key is this prefix followed by the day formatted as yyyyMMdd, so each day has its own
     * counter.
     */
    private static final String KEY_SEND_BYTES = "log_send_bytes_%s";
    /**
     * Files shorter than 20 bytes count as holding no content and are not sent.
     */
    private static final long MIN_VALID_FILE_LENGTH = 20;

    /**
     * The counter is static, so it is shared by all instances; -1 means it has not been loaded
     * from preferences yet.
     */
    private static long sFileSentBytes = -1;
    private String mToday;
    /**
     * 记录移动网络下待发送文件的路径与长度
     */
    private final Map<String, Long> mFileMap = new HashMap<>();

    public DefaultLogSendStrategy(LogConfParams params) {
        super(params);
    }

    private synchronized void initFileSentBytes() {
        long currentTime = System.currentTimeMillis();
        String currentDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(new Date(currentTime));

        // The counter is reloaded only when the day has changed or it was never loaded. A new
        // instance starts with a null mToday, so it always reloads.
        if (TextUtils.equals(mToday, currentDay) && sFileSentBytes != -1) {
            return;
        }

        mToday = currentDay;
        String sentBytesKey = String.format(KEY_SEND_BYTES, mToday);

        SharedPreferences sp = ParamUtil.getSharedPreference();
        // Without preferences the counter keeps its old value; if that value is still -1, the next
        // call tries to load it again.
        if (sp != null) {
            sFileSentBytes = sp.getLong(sentBytesKey, 0);
        }
    }

    /**
     * 是否需要更新已发送字节数
     *
     * @return true if need
     */
    private boolean isNeedUpdateSentBytes() {
        // Without a context the sent bytes are not counted at all.
        Context context = ParamUtil.getContext();
        if (context == null) {
            return false;
        }
        initFileSentBytes();
        return true;
    }

    /**
     * 保存，顺道删除前一天的记录
     *
     * @param sentBytes 已发送的数据大小
     */
    private synchronized void saveFileSentBytes(long sentBytes) {
        // The in-memory counter grows even when preferences are missing, but in that case it is
        // not saved.
        sFileSentBytes += sentBytes;
        SharedPreferences sp = ParamUtil.getSharedPreference();
        if (sp == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = format.format(new Date(currentTime));

        SharedPreferenceHelper.putLong(sp, String.format(KEY_SEND_BYTES, today), sFileSentBytes);
        // Only the previous day's key (86400000 ms earlier) is removed; keys from older days are
        // left in place.
        SharedPreferenceHelper.remove(
                sp, String.format(KEY_SEND_BYTES, format.format(new Date(currentTime - 86400000L))));
    }

    /**
     * 基于网络类型的过滤条件
     *
     * @param files 等待过滤的文件列表
     * @return 基于网络类型的过滤后可以发送的文件列表
     */
    @Override
    public List<File> filterBaseNetworkType(List<File> files) {
        List<File> filterList = new ArrayList<>();
        // Only the files of this send are recorded, so no stale size is counted later.
        mFileMap.clear();
        Context context = ParamUtil.getContext();
        if (context == null) {
            return filterList;
        }

        // Wi-Fi allows all files with no byte budget; otherwise, if mobile is not allowed either,
        // nothing is sent.
        if (NetworkChecker.isAllowed(context, ConnectivityManager.TYPE_WIFI)) {
            // Returns the caller's own list, not a copy, and mFileMap stays empty, so a later
            // onFileSent counts these files as zero.
            return files;
        } else if (!NetworkChecker.isAllowed(context, ConnectivityManager.TYPE_MOBILE)) {
            return filterList;
        }

        initFileSentBytes();

        long totalSize = 0;
        for (File file : files) {
            long size = file.length();
            totalSize += size;

            // Example with a budget of 1000 and 600 already sent, for files of 300 then 200 bytes:
            // 600+300=900 stays under the budget, so the first file is kept; 600+500=1100 reaches
            // it, so the loop stops. Files after the stopping point are never checked, even
            // smaller ones that would fit, and a file that brings the total exactly to the budget
            // is left out.
            if (sFileSentBytes + totalSize >= getDataPerDay()) {
                break;
            }

            mFileMap.put(file.getAbsolutePath(), size);
            filterList.add(file);
        }

        return filterList;
    }

    /**
     * 文件是否有内容，大于头部，可发送
     *
     * @param file 日志、心跳文件
     * @return true if valid
     */
    @Override
    public boolean isFileValid(File file) {
        return file.exists() && file.length() >= MIN_VALID_FILE_LENGTH;
    }

    /**
     * 文件发送后的操作，用于更新已发送的数据量
     *
     * @param files 本次发送的所有文件
     */
    @Override
    public void onFileSent(List<File> files) {
        if (!isNeedUpdateSentBytes()) {
            return;
        }

        long sentBytes = 0;
        for (File file : files) {
            // A sent file that the last filter did not record adds nothing.
            Long size = mFileMap.get(file.getAbsolutePath());
            if (size != null) {
                sentBytes += size;
            }
        }
        saveFileSentBytes(sentBytes);
    }

    /**
     * 文件发送后的操作，用于更新已发送的数据量
     *
     * @param file 本次发送的文件
     */
    @Override
    public void onFileSent(File file) {
        if (!isNeedUpdateSentBytes()) {
            return;
        }

        Long size = mFileMap.get(file.getAbsolutePath());
        saveFileSentBytes(size != null ? size : 0);
    }
}
