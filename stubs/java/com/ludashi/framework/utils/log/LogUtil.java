/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.log;

import android.util.Log;

/**
 * Log calls of the app. The first argument names the source; the others are joined, and a
 * Throwable among them is printed with its stack trace.
 */
public final class LogUtil {
    public static void d(Object... args) {
        out(LogHelper.Level.DEBUG, args);
    }

    public static void debug(Object... args) {
        out(LogHelper.Level.DEBUG, args);
    }

    public static void log(Object... args) {
        out(LogHelper.Level.DEBUG, args);
    }

    public static void w(Object... args) {
        out(LogHelper.Level.WARN, args);
    }

    public static void e(Object... args) {
        out(LogHelper.Level.ERROR, args);
    }

    public static void error(Object... args) {
        out(LogHelper.Level.ERROR, args);
    }

    public static void logError(Object... args) {
        out(LogHelper.Level.ERROR, args);
    }

    private static void out(LogHelper.Level level, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Object[]) {
                arg = java.util.Arrays.toString((Object[]) arg);
            } else if (arg instanceof Throwable) {
                arg = Log.getStackTraceString((Throwable) arg);
            }
            sb.append(i > 1 ? " " : "").append(arg);
        }
        LogHelper.print(level, String.valueOf(args.length > 0 ? args[0] : ""), sb.toString());
    }
}
