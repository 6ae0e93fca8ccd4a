/*
 * Handles BLOCK-type crash reports through the shared base reporter: it is asynchronous, not
 * silent, returns false from isEnabled, and persists and logs each processed report.
 */
package app.crash.crash.collector.crash;

import android.content.Context;

import com.apm.insight.CrashType;

import app.crash.crash.util.CrashLogger;
import app.crash.crash.model.ReportData;

public class BlockCrashReporter extends BaseCrashReporter {

    public BlockCrashReporter(Context context, ConfigProvider source,
                     CrashCallback callback) {
        super(CrashType.BLOCK, context, source, callback);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ReportData processReport(ReportData data) {
        // Base processing runs first, so the persisted and logged report already carries whatever
        // it changed in data.
        super.processReport(data);
        persistReport(data);
        CrashLogger.log(data, null, extraFields);
        return data;
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public boolean isSilent() {
        return false;
    }
}
