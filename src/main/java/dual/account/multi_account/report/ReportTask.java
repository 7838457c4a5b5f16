/*
 * Timer task that ReportScheduler runs every five minutes on the Timer's background thread; when
 * the daily report is due, it sends a service_alive event with today's date.
 */
package dual.account.multi_account.report;

import com.ludashi.framework.utils.DateUtils;

import dual.account.multi_account.util.analytics.EventTracker;

import java.util.Date;
import java.util.TimerTask;

final class ReportTask extends TimerTask {
    final ReportScheduler scheduler;

    ReportTask(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // This task stores no success timestamp, so while that timestamp is from an earlier day
        // the event is sent on every run.
        if (ReportScheduler.isDailyReportDue()) {
            String dateString = DateUtils.format(new Date());
            EventTracker.getInstance().reportValue("service_alive", "service", dateString);
        }
    }
}
