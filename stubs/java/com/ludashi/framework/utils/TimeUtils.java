/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import java.util.Calendar;

public final class TimeUtils {
    /** Calendar days from the given time to today: 0 for today, 1 for yesterday. */
    public static int daysSince(long time) {
        // Rounded, so a day of 23 or 25 hours still counts as one.
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / 86400000.0);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
