package app.logging;

import android.util.Log;

/** The SDK's shared logger: logs to logcat only while {@link #debug} is set. */
public class LibLogger {
    public static boolean debug;

    public static void log(String tag, String msg, Object... args) {
        if (debug) {
            // Without args, msg is logged as is, so a literal % needs no escaping.
            Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
        }
    }
}
