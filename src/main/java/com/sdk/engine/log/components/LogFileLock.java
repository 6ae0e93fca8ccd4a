package com.sdk.engine.log.components;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.logging.LibLogger;

/**
 * 可用于保证日志执行的线程同步
 */
public final class LogFileLock {

    /**
     * 使用弱引用持有共享的lock
     */
    private static WeakReference<Lock> sLogLock; // share the same lock
    /**
     * Strong fallback used once weak lookups fail; after it is set, every caller gets this same
     * lock.
     */
    private static Lock sStaticLogLock;
    private static final String TAG = "AvlLog_LogFileLock";

    private LogFileLock() {
        // do nothing
    }

    /**
     * Only weakly held, so the lock can be collected whenever no caller holds it, and a later call
     * then makes a new one.
     */
    private static WeakReference<Lock> createLogFileLock() {
        return new WeakReference<>(new ReentrantLock());
    }

    /**
     * 获取一个可用的锁对象
     *
     * @return 返回用于同步处理日志的锁对象
     */
    public synchronized static Lock getLogFileLock() {
        if (sStaticLogLock != null) {
            return sStaticLogLock;
        }

        Lock logFileLock = null;

        // give it three opportunities to get ReentrantLock
        int totalRetryTimes = 3;
        for (int retry = 0; retry < totalRetryTimes; retry++) {

            // recreate the lock
            if (sLogLock == null || sLogLock.get() == null) {
                // A fresh lock created here can itself be collected before get(), which is why the
                // loop retries.
                sLogLock = createLogFileLock();
            }

            logFileLock = sLogLock.get();

            // find a lock and break
            if (logFileLock != null) {
                break;
            }

            // meet GC, retry.
            LibLogger.log(TAG, "meet GC while getLogFileLock. try %d", retry);
        }

        // fall back to a strongly referenced lock
        if (logFileLock == null) {
            // After three misses, switch to a strong reference so no further collection can split
            // callers across different locks.
            sStaticLogLock = new ReentrantLock();
            logFileLock = sStaticLogLock;
        }

        return logFileLock;
    }
}
