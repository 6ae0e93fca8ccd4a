/*
 * Static facade over one LogReporter. init builds it once from a configuration and an HTTP
 * callback; after that, onEvent queues logs for writing, sendLog starts an upload, and the two
 * setters switch recording and sending at runtime. Before init, those calls do nothing and
 * isAllowRecordLog returns false. cacheLog works at any time, but writeCacheLogs replays the cache
 * through onEvent, so it must run after init.
 */
package com.sdk.engine.log;

import com.sdk.engine.log.components.LogConfiguration;
import com.sdk.engine.log.components.LogReporter;
import com.sdk.engine.log.components.LogReporterFactory;
import com.sdk.engine.log.data.BasicLog;
import com.sdk.engine.log.option.IHttpClientCallback;

/**
 * 实现日志上报的接口
 */
public final class LogApi {

    /**
     * 日志上报的核心类
     */
    private static LogReporter sLogReporter;

    /**
     * 日志相关接口和配置信息
     */
    private static LogConfiguration sLogConfiguration;

    private static String sRegion;

    /**
     * 设置可修改的日志配置
     *
     * @param conf                包含日志上报所有需要配置的参数
     * @param clientCallback      日志发送使用的回调
     */
    public synchronized static void init(LogConfiguration conf, IHttpClientCallback clientCallback) {
        // A second init is ignored even if it passes a different configuration, so the first
        // reporter and configuration stay in use.
        if (sLogReporter != null) {
            return;
        }

        sLogReporter = LogReporterFactory.newLogReporter(conf, clientCallback);
        sLogConfiguration = conf;
    }

    /**
     * 记录日志
     *
     * @param basicLog            输出的日志内容
     */
    public static void onEvent(BasicLog basicLog) {
        if (sLogReporter == null) {
            return;
        }

        sLogReporter.writeLog(basicLog);
    }

    /**
     * 发送日志
     */
    public static void sendLog() {
        if (sLogReporter == null) {
            return;
        }

        sLogReporter.sendLog();
    }

    public static boolean isAllowRecordLog() {
        // Returns false before init, without asking the option operator.
        return sLogReporter != null && sLogReporter.isAllowRecordLog();
    }

    /**
     * 打开或者关闭日志记录的功能
     * @param enabled 是否开关日志记录
     */
    public synchronized static void setLogRecordEnabled(boolean enabled) {
        // Passes level 1 for the record option, the same level that setLogUploadEnabled uses for
        // the send option.
        updateRuntimeLogOption(LogConfiguration.LOG_OPTS_RECORD, enabled);
    }

    /**
     * 打开或者关闭日志上传的功能
     * @param enabled 是否开关日志上传
     */
    public synchronized static void setLogUploadEnabled(boolean enabled) {
        updateRuntimeLogOption(LogConfiguration.LOG_OPTS_SEND, enabled);
    }

    /**
     * 更新日志运行时选项
     * @param opt 需要更新的选项
     * @param enabled 是否打开该项操作
     */
    private static void updateRuntimeLogOption(int opt, boolean enabled) {
        // A toggle made before init is dropped, not remembered, so it must be repeated once init
        // has run.
        if (sLogReporter == null) {
            return;
        }

        if (enabled) {
            sLogReporter.addLogOpt(opt, 1);
        } else {
            sLogReporter.removeLogOpt(opt, 1);
        }
    }

    /**
     * 获取当前可修改的日志相关接口和配置信息
     *
     * @return 返回日志相关接口和配置信息
     */
    public static LogConfiguration getLogConfiguration() {
        // Returns null until init has run.
        return sLogConfiguration;
    }

    /**
     * 缓存日志数据，等待{@link #init(LogConfiguration, IHttpClientCallback)}完成后写入
     *
     * @param basicLog 待记录的缓存日志
     */
    public static void cacheLog(BasicLog basicLog) {
        LogCache.cacheLog(basicLog);
    }

    /**
     * 将内存中缓存的日志数据写入日志文件
     */
    public static void writeCacheLogs() {
        // Each cached log is passed to onEvent and then removed from the cache; before init
        // onEvent drops it, so the log is lost.
        LogCache.writeLogs();
    }

    private LogApi() {
        // do nothing
    }
}
