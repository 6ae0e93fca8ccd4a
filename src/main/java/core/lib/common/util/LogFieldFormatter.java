package core.lib.common.util;

public final class LogFieldFormatter {

    private LogFieldFormatter() {
    }

    /** A field of a ';'-separated log line: null gives "", and ';' or a line break in it gives a space. */
    public static String formatValue(String value) {
        // For example, "a;b\nc" becomes "a b c", which keeps the line's field count.
        return value == null ? "" : value.replaceAll("[;\r\n]", " ");
    }
}
