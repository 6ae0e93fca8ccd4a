/*
 * Stand-in for the crash SDK's reporter base class that app.crash...BlockCrashReporter extends (not on Maven
 * Central). processReport stamps the report with its type and time, persistReport hands it to the
 * callback; the flags have the defaults a subclass overrides.
 */
package app.crash.crash.collector.crash;

import android.content.Context;

import com.apm.insight.CrashType;

import java.util.HashMap;
import java.util.Map;

import app.crash.crash.model.ReportData;

public class BaseCrashReporter {
    protected final CrashType type;
    protected final Context context;
    protected final ConfigProvider source;
    protected final CrashCallback callback;
    protected final Map<String, String> extraFields = new HashMap<>();

    public BaseCrashReporter(CrashType type, Context context, ConfigProvider source, CrashCallback callback) {
        this.type = type;
        this.context = context;
        this.source = source;
        this.callback = callback;
        extraFields.put("package", context.getPackageName());
    }

    public boolean isEnabled() {
        return true;
    }

    public ReportData processReport(ReportData data) {
        data.fields.put("crash_type", type.name());
        data.fields.put("crash_time", System.currentTimeMillis());
        return data;
    }

    public boolean isAsync() {
        return false;
    }

    public boolean isSilent() {
        return true;
    }

    public void persistReport(ReportData data) {
        if (callback != null) {
            callback.onReport(type, data);
        }
    }
}
