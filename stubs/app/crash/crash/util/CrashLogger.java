/*
 * Stand-in for the crash SDK's report logger (not on Maven Central): writes the report, an optional
 * cause and the reporter's extra fields to logcat under the tag "CrashLogger".
 */
package app.crash.crash.util;

import android.util.Log;

import java.util.Map;

import app.crash.crash.model.ReportData;

public class CrashLogger {
    public static void log(ReportData data, Object cause, Map<String, String> extraFields) {
        Log.i("CrashLogger", data.fields + (cause != null ? " cause=" + cause : "") + " extra=" + extraFields);
    }
}
