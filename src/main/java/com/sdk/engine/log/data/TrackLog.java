/*
 * Renders one custom-event log line: "#TRACK", the current time in hex seconds, the event id and
 * the Base64-encoded extra text, separated by ';'.
 */
package com.sdk.engine.log.data;

import core.lib.common.util.LogFieldFormatter;
import kotlin.text.Charsets;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 自定义事件日志
 */
public class TrackLog extends BasicLog {

    private static final String TRACK_LOG = "#TRACK";

    private final String mEventID;
    private final String mExtra;

    /**
     * @param eventID 事件ID
     * @param extra   附加信息，非空时以Base64编码保存
     */
    public TrackLog(String eventID, String extra) {
        this.mEventID = eventID;
        // Extra text is encoded from UTF-8 bytes with NO_WRAP, so the result contains no line
        // breaks, e.g. "hi" becomes "aGk="; null or empty extra is stored as null.
        if (!TextUtils.isEmpty(extra)) {
            mExtra = Base64.encodeToString(extra.getBytes(Charsets.UTF_8), Base64.NO_WRAP);
        } else {
            mExtra = null;
        }
    }

    @Override
    public String getLogMessage() {

        StringBuilder logBuffer = new StringBuilder();

        // 构建自定义事件日志信息，以#TRACK开头
        logBuffer.append(TRACK_LOG);
        logBuffer.append(SEPARATOR);

        // The timestamp is taken each time getLogMessage is called, not at construction, so two
        // calls can give different times.
        logBuffer.append(getHexUnixTime());
        logBuffer.append(SEPARATOR);

        // 事件ID直接添加到日志信息中
        logBuffer.append(mEventID);
        // The event id is not passed through formatValue, so null appears as "null", and a ';'
        // inside it adds an extra separator to the line.
        logBuffer.append(SEPARATOR);

        logBuffer.append(LogFieldFormatter.formatValue(mExtra));

        return logBuffer.toString();
    }
}
