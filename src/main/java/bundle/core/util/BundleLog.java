/*
 * Process-wide static logging switches: configure copies the debug flag and tag from a LogConfig,
 * and debug output, stack traces and rethrowing happen only while debugEnabled is true.
 */
package bundle.core.util;

import android.util.Log;

import bundle.core.LogConfig;

public class BundleLog {

    public static boolean debugEnabled;

    public static String tag = "";

    public static void configure(LogConfig logConfig) {
        debugEnabled = logConfig.debug;
        String tagFromConfig = logConfig.tag;
        // A null tag becomes an empty string and any other tag is trimmed, so getTag never returns
        // null.
        tag = tagFromConfig == null ? "" : tagFromConfig.trim();
    }

    public static void debug(String name, String message) {
        if (debugEnabled) {
            Log.d(name, message);
        }
    }

    public static void logException(Throwable throwable) {
        if (debugEnabled) {
            throwable.printStackTrace();
        }
    }

    public static void rethrowIfDebug(RuntimeException e) {
        if (debugEnabled) {
            throw e;
        }
    }

    public static String getTag() {
        return tag;
    }
}
