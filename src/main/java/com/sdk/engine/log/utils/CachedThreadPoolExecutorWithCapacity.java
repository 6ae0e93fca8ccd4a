package com.sdk.engine.log.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Up to maxThreads named threads that run queued tasks in order and end after keepAliveMs idle. */
public class CachedThreadPoolExecutorWithCapacity extends ThreadPoolExecutor {

    public CachedThreadPoolExecutorWithCapacity(int maxThreads, long keepAliveMs, String threadName) {
        // Core size equals max size and the queue is unbounded, so at most maxThreads run and
        // extra tasks wait instead of being rejected. Every thread gets the same name.
        super(maxThreads, maxThreads, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                r -> new Thread(r, threadName));
        // This lets even the core threads end when idle.
        allowCoreThreadTimeOut(true);
    }
}
