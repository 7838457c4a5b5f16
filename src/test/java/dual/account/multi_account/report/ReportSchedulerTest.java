/*
 * Checks that the daily report is due once the last sent report falls on an earlier day.
 */
package dual.account.multi_account.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dual.account.multi_account.util.pref.PrefUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily report is due once the day of the last sent one has passed. */
@RunWith(RobolectricTestRunner.class)
public class ReportSchedulerTest {
    @Test
    public void dueOnlyOnADayWithoutASentReport() {
        // A success saved now makes the report not due on the same day.
        PrefUtils.saveTimestamp("sp_report_daily_notify_succ_timestamp");
        assertFalse(ReportScheduler.isDailyReportDue());
        // Moving the success 24 hours back puts it on the previous day, so the report is due
        // again.
        PrefUtils.putLong("sp_report_daily_notify_succ_timestamp", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        assertTrue(ReportScheduler.isDailyReportDue());
    }
}
