/*
 * Sends periodic service-alive events and app environment events through EventTracker. start is
 * called on a lazily made singleton and sets up a timer whose ReportTask checks every five minutes
 * whether the daily report is due. It then sends a one-off service-alive event for a recorded
 * failure date. It also sends app_update, app_new_install and app_open events for each of those
 * preference flags stored as false. Whether a day is due depends only on the stored success
 * timestamp, which this class reads but never writes.
 */
package dual.account.multi_account.report;

import com.ludashi.framework.utils.DateUtils;

import dual.account.multi_account.util.analytics.EventTracker;
import dual.account.multi_account.util.pref.PrefUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Schedule daily-active-service-alive report.
 */
public class ReportScheduler {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static ReportScheduler instance = null;

    public static ReportScheduler getInstance() {
        if (null == instance) {
            synchronized (ReportScheduler.class) {
                if (null == instance) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    private ReportScheduler() {
    }

    /**
     * Start the scheduler.
     */
    public final void start() {
        // First run after 5 seconds, then every 5 minutes (300000 ms). Each call to start creates
        // another Timer with its own thread and task.
        new Timer().schedule(new ReportTask(this), 5000, TimeUnit.MINUTES.toMillis(5));

        if (isDailyReportDue()) {
            long notifyFailedTimestamp = PrefUtils.getLong("sp_report_daily_notify_failed_timestamp");
            // A zero timestamp means no failure was recorded, so nothing is sent; otherwise the
            // failure's date is formatted and reported.
            if (0 != notifyFailedTimestamp) {
                Calendar notifyFailedCalendar = Calendar.getInstance();
                notifyFailedCalendar.setTimeInMillis(notifyFailedTimestamp);

                String dateString = DateUtils.format(notifyFailedCalendar.getTime());
                EventTracker.getInstance().reportValue("service_alive", "service", dateString);
            }
        }

        // Each flag defaults to true when unset, so its event is sent only when the flag was
        // explicitly stored as false.
        boolean cacheAppUpdate = PrefUtils.getBoolean("sp_cache_report_prefix_app_update", true);
        if (!cacheAppUpdate) {
            EventTracker.getInstance().report("app_env", "app_update", true);
        }

        boolean cacheAppFirstRun = PrefUtils.getBoolean("sp_cache_report_prefix_app_new_install", true);
        if (!cacheAppFirstRun) {
            EventTracker.getInstance().report("app_env", "app_new_install", true);
        }
        
        boolean cacheOpen = PrefUtils.getBoolean("sp_cache_report_prefix_app_open", true);
        if (!cacheOpen) {
            EventTracker.getInstance().report("app_env", "app_open", true);
        }
    }

    /**
     * Due when today's year or day of year differs from that of the last successful report. With no
     * stored success, the timestamp read is 0.
     */
    static boolean isDailyReportDue() {
        // check if day changed
        long notifySuccTimestamp = PrefUtils.getLong("sp_report_daily_notify_succ_timestamp");

        // Example: a last success on day 40 and now day 41 of the same year gives due; the same
        // year and day gives not due. With a timestamp of 0, prev is the epoch date, so it is due.
        Calendar today = Calendar.getInstance();

        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(notifySuccTimestamp);

        // Comparing both fields covers the year turning, where day 365 of one year and day 1 of
        // the next differ.
        if (today.get(Calendar.YEAR) != prev.get(Calendar.YEAR) || today.get(Calendar.DAY_OF_YEAR) != prev.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends app_open straight away, without the flag check done in start.
     */
    public static void reportAppOpen() {
        EventTracker.getInstance().report("app_env", "app_open", true);
    }
}
