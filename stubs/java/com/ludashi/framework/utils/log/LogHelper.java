/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging set-up: a tag, an on/off switch and the printers that lines go to. Changes made after
 * start() take effect at commit().
 */
public final class LogHelper {
    public enum Level { DEBUG, WARN, ERROR }

    /** Writes one line at a level. */
    public interface Printer {
        void print(Level level, String tag, String message);
    }

    /** Makes a printer once the set-up is committed. */
    public interface PrinterBuilder {
        Printer build();
    }

    private static String tag = "";
    private static boolean enabled;
    private static final List<PrinterBuilder> pending = new ArrayList<PrinterBuilder>();
    private static volatile List<Printer> printers = new ArrayList<Printer>();

    public static synchronized void reset() {
        tag = "";
        enabled = false;
        pending.clear();
        printers = new ArrayList<Printer>();
    }

    public static synchronized void setTag(String newTag) {
        tag = newTag;
    }

    public static synchronized void addPrinter(PrinterBuilder builder) {
        pending.add(builder);
    }

    public static synchronized void enable() {
        enabled = true;
    }

    public static synchronized void start() {
    }

    public static synchronized void commit() {
        List<Printer> built = new ArrayList<Printer>();
        if (enabled) {
            for (PrinterBuilder builder : pending) {
                built.add(builder.build());
            }
        }
        printers = built;
    }

    static void print(Level level, String source, String message) {
        for (Printer printer : printers) {
            printer.print(level, tag, source + ": " + message);
        }
    }
}
