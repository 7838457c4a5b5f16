/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.log;

/** Prints every line to standard output. */
public final class SimplePrinter implements LogHelper.Printer {
    @Override
    public void print(LogHelper.Level level, String tag, String message) {
        System.out.println(level + " " + tag + " " + message);
    }

    public static final class Builder implements LogHelper.PrinterBuilder {
        @Override
        public LogHelper.Printer build() {
            return new SimplePrinter();
        }
    }
}
