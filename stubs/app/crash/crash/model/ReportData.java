/*
 * Stand-in for the crash SDK's report record (app.crash.crash.* bases of BlockCrashReporter; not on Maven
 * Central): the report's fields by name.
 */
package app.crash.crash.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportData {
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
