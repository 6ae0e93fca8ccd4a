package com.sdk.engine.log;

import com.sdk.engine.log.data.BasicLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志的内存缓存类，用于在初始化完成前缓冲日志
 */
public final class LogCache {

    /**
     * 日志缓存
     */
    private static CopyOnWriteArrayList<BasicLog> sLogCache = new CopyOnWriteArrayList<>();

    /**
     * 缓存日志
     *
     * @param basicLog 需要缓存的日志
     */
    public static void cacheLog(BasicLog basicLog) {
        sLogCache.add(basicLog);
    }

    /**
     * 将缓存日志数据写入
     */
    public static void writeLogs() {
        if (sLogCache.isEmpty()) {
            return;
        }

        // Iterating a copy-on-write snapshot: each written log leaves the cache, and a log cached
        // during the loop stays for the next call.
        for (BasicLog basicLog : sLogCache) {
            // 直接调用LogApi的接口写入日志
            LogApi.onEvent(basicLog);
            sLogCache.remove(basicLog);
        }
    }

    private LogCache() {
        // do nothing.
    }
}
