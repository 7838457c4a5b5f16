/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.log;

/** Prints to standard error the lines at or above its level. */
public final class LevelPrinter implements LogHelper.Printer {
    private final LogHelper.Level min;

    LevelPrinter(LogHelper.Level min) {
        this.min = min;
    }

    @Override
    public void print(LogHelper.Level level, String tag, String message) {
        if (level.compareTo(min) >= 0) {
            System.err.println(level + " " + tag + " " + message);
        }
    }

    public static final class Builder implements LogHelper.PrinterBuilder {
        private final LogHelper.Level level;

        public Builder(LogHelper.Level level) {
            this.level = level;
        }

        @Override
        public LogHelper.Printer build() {
            return new LevelPrinter(level);
        }
    }
}
