/*
 * Connects log storage and sending behind two runtime switches. writeLog(BasicLog) passes each log
 * to an executor, where WriteLogTask builds the message and writes it to LogStorage only if
 * recording is allowed at that moment. sendLog asks LogSender to upload only when sending is
 * allowed. Both switches come from the ILogOptionOperator that the configuration supplies, and
 * addLogOpt and removeLogOpt change them.
 */
package com.sdk.engine.log.components;

import com.sdk.engine.log.data.BasicLog;
import com.sdk.engine.log.option.IHttpClientCallback;
import com.sdk.engine.log.option.ILogOptionOperator;
import com.sdk.engine.log.utils.CachedThreadPoolExecutorWithCapacity;

import java.util.concurrent.Executor;

/**
 * 日志统计，上报的核心类，负责对上层提供接口完成功能
 */
public class LogReporter {
    /**
     * 日志发送线程的名字
     */
    private static final String LOG_SENDER_THREAD_NAME = "logReporterThread-1";

    /**
     * 日志发送线程数量
     */
    private static final int LOG_SENDER_THREAD_NUM = 1;

    /**
     * 线程没有可执行任务时最多空闲时间(ms)
     */
    private static final long LOG_SENDER_THREAD_CACHE_TIME = 1000 * 60 * 10;

    /**
     * 执行日志写操作的线程池
     */
    private final Executor mLogExecutor;

    /**
     * 日志的存储
     */
    private final LogStorage mLogStorage;

    /**
     * 日志的发送
     */
    private final LogSender mLogSender;

    /**
     * 日志开关操作类
     */
    private final ILogOptionOperator mLogOperator;

    public LogReporter(LogStorage logStorage, LogConfiguration logConfig, IHttpClientCallback clientCallback) {
        // The sender gets the same storage instance that this reporter writes into, so it uploads
        // what was written.
        this.mLogSender = new LogSender(logStorage, logConfig, clientCallback);
        this.mLogStorage = logStorage;
        // The executor is created with one thread, a 600000 ms (10 minute) idle time and a fixed
        // thread name.
        this.mLogExecutor = new CachedThreadPoolExecutorWithCapacity(LOG_SENDER_THREAD_NUM,
                LOG_SENDER_THREAD_CACHE_TIME, LOG_SENDER_THREAD_NAME);

        // The option operator is read once here; if the configuration later returns a different
        // one, this reporter keeps using the first.
        mLogOperator = logConfig.getLogOption();
    }

    private static String decimalToHex(long decimalValue) {
        return Long.toHexString(decimalValue);
    }

    /**
     * 获取十六进制的当前时间(秒)
     *
     * @return cur timestamp
     */
    private static String getHexUnixTime() {
        return decimalToHex(System.currentTimeMillis() / 1000);
    }

    private boolean isAllowSendLog() {
        return mLogOperator.isAllow(LogConfiguration.LOG_OPTS_SEND);
    }

    /**
     * 写入日志
     *
     * @param logMessage 日志的内容
     */
    private void writeLog(String logMessage) {
        // The switch is checked when the task runs, not when it is queued, so logs already queued
        // are dropped if recording is turned off in between.
        if (isAllowRecordLog()) {
            mLogStorage.writeToStorage(logMessage);
        }
    }

    /**
     * 添加日志选项
     *
     * @param opt   需要开启的开关选项
     * @param level 开关的等级
     */
    public void addLogOpt(int opt, int level) {
        mLogOperator.addOpt(opt, level);
    }

    /**
     * 外部是否打开了日志记录的开关
     *
     * @return 是否允许日志记录
     */
    public boolean isAllowRecordLog() {
        return mLogOperator.isAllow(LogConfiguration.LOG_OPTS_RECORD);
    }

    /**
     * 移除日志选项
     *
     * @param opt   需要关闭的开关选项
     * @param level 开关的等级
     */
    public void removeLogOpt(int opt, int level) {
        mLogOperator.deleteOpt(opt, level);
    }

    /**
     * 触发启动发送日志
     */
    public void sendLog() {
        // If sending is off, the trigger is simply skipped; it is not kept to run later.
        if (isAllowSendLog()) {
            mLogSender.triggerSendLog();
        }
    }

    /**
     * 在线程池中写入basic log
     *
     * @param basicLog basic log information
     */
    public void writeLog(BasicLog basicLog) {
        // Returns at once; building the message and writing it both happen on the executor thread.
        mLogExecutor.execute(new WriteLogTask(basicLog));
    }

    /**
     * 用于将日志写入日志文件的任务
     */
    public class WriteLogTask implements Runnable {

        /**
         * 当前写入的BasicLog
         */
        private final BasicLog mBasicLog;

        public WriteLogTask(BasicLog basicLog) {
            this.mBasicLog = basicLog;
        }

        @Override
        public void run() {
            // A null log is accepted and then ignored when the task runs.
            if (mBasicLog != null) {
                // compose log message on the executor thread
                writeLog(mBasicLog.getLogMessage());
            }
        }
    }
}
