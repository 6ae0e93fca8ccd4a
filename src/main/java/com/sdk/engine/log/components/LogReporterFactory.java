/*
 * Builds a LogReporter together with a new LogStorage made from the same configuration, so each
 * call gives a reporter with its own storage.
 */
package com.sdk.engine.log.components;

import com.sdk.engine.log.option.IHttpClientCallback;

/**
 * 初始化LogReporter的工厂类
 */
public final class LogReporterFactory {

    private LogReporterFactory() {
        // do nothing
    }

    /**
     * 创建LogReporter
     *
     * @param logConfiguration LogReporter需要的配置
     * @param clientCallback   LogSender需要的配置信息
     * @return 返回新创建的LogReporter
     */
    public static LogReporter newLogReporter(LogConfiguration logConfiguration,
                                             IHttpClientCallback clientCallback) {
        // The storage must exist first because the reporter and its sender both share it.
        LogStorage logStorage = new LogStorage(logConfiguration);
        return new LogReporter(logStorage, logConfiguration, clientCallback);
    }
}
