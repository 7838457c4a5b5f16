/*
 * Checks that creating SuperBoostService sends again a daily report that failed and a kept
 * app_update event. Both report timestamps are set to one day back and the cached flag is cleared.
 * The test then reads what the local server logged.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertTrue;

import appserver.AppServer;

import com.ludashi.framework.utils.DateUtils;

import dual.account.multi_account.service.SuperBoostService;
import dual.account.multi_account.util.pref.PrefUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The service's start re-sends a failed daily report and a kept event that failed. */
public class ReportTest extends AppTest {
    @Test
    public void failedDailyReportAndKeptEventAreSentAgain() throws Exception {
        // Yesterday is now minus 24 hours, so both the last success and the last failure fall on
        // the previous day.
        long yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        PrefUtils.putLong("sp_report_daily_notify_succ_timestamp", yesterday);
        PrefUtils.putLong("sp_report_daily_notify_failed_timestamp", yesterday);
        // The flag starts false, and the awaited condition needs it true, so it marks the kept
        // event as sent.
        PrefUtils.putBoolean("sp_cache_report_prefix_app_update", false);

        // create runs only onCreate; the awaited condition also needs the success timestamp to
        // move past yesterday.
        Robolectric.buildService(SuperBoostService.class).create();
        Launcher.await(() -> PrefUtils.getBoolean("sp_cache_report_prefix_app_update", false)
                && PrefUtils.getLong("sp_report_daily_notify_succ_timestamp") > yesterday);
        String log = new String(Files.readAllBytes(Paths.get(AppServer.LOG)), StandardCharsets.UTF_8);
        // The service_alive value is yesterday's date as formatted by DateUtils, so the resent
        // report carries the failed day, not today.
        assertTrue(log.contains("module service_alive {\"event\":\"service\",\"value\":\"" + DateUtils.format(new Date(yesterday)) + "\"}"));
        assertTrue(log.contains("module app_env {\"event\":\"app_update\"}"));
    }
}
