/*
 * Stand-in for the crash SDK's report callback (not on Maven Central): told of each persisted report.
 */
package app.crash.crash.collector.crash;

import com.apm.insight.CrashType;

import app.crash.crash.model.ReportData;

public interface CrashCallback {
    void onReport(CrashType type, ReportData data);
}
