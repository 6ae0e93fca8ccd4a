package com.sdk.engine.log.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.engine.log.data.LogConfParams;
import com.sdk.engine.log.option.LogOption;

/**
 * 日志相关接口和配置信息
 */
public interface LogConfiguration {

    /**
     * 日志开关选项
     */
    int LOG_OPTS_NONE = 0x00;
    /**
     * Bit flags, so RECORD and SEND can be combined in a single mask.
     */
    int LOG_OPTS_RECORD = 0x01;
    int LOG_OPTS_SEND = 0x02;

    /**
     * 返回上下文
     *
     * @return 获取上下文
     */
    Context getContext();

    /**
     * 获取缓存log最大数
     *
     * @return 获取缓存log最大数
     */
    int getMaxLogFileCount();

    /**
     * 获取日志默认缓存路径
     *
     * @return 日志默认缓存路径
     */
    String getLogFileDir();

    /**
     * 获取日志文件名
     *
     * @return 获取日志文件名
     */
    String getLogFileName();

    /**
     * 构建日志头内容
     *
     * @return 返回日志头内容
     */
    String buildLogHeader();

    /**
     * 获取SharedPreference对象
     *
     * @return 获取SharedPreference
     */
    SharedPreferences getSharedPreference();

    /**
     * 获取配置属性
     *
     * @return 返回配置属性
     */
    LogConfParams getLogConfParams();

    /**
     * 获取渠道
     *
     * @return 获取渠道
     */
    String getChannel();

    /**
     * 获取发送策略
     *
     * @return 获取发送策略
     */
    LogSendStrategy getLogSendStrategy();

    /**
     * 获取日志上传地址URL
     *
     * @return 获取日志上传地址URL
     */
    String getLogUploadUrl();

    /**
     * 获取配置开关
     *
     * @return 获取配置开关
     */
    LogOption getLogOption();
}
