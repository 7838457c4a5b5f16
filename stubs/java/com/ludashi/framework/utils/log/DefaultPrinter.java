/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.log;

import android.util.Log;

/** Prints every line to the Android log at its level. */
public final class DefaultPrinter implements LogHelper.Printer {
    @Override
    public void print(LogHelper.Level level, String tag, String message) {
        Log.println(level == LogHelper.Level.ERROR ? Log.ERROR : level == LogHelper.Level.WARN ? Log.WARN : Log.DEBUG, tag, message);
    }

    public static final class Builder implements LogHelper.PrinterBuilder {
        @Override
        public LogHelper.Printer build() {
            return new DefaultPrinter();
        }
    }
}
