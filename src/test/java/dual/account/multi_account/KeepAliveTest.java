/*
 * Checks the wake-up paths that SuperBoostService creates: a sync account with automatic sync, and
 * four scheduled jobs. A boot broadcast sent to DaemonReceiver stores a time stamp and asks for
 * the service with a wake_msg extra. Starting the service with that intent must make it report the
 * wake event, naming the boot action, to the server's service_wake module.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import appserver.AppServer;

import dual.account.multi_account.service.SuperBoostService;
import dual.account.multi_account.service.alive.receiver.DaemonReceiver;
import dual.account.multi_account.util.pref.PrefUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The service sets up the sync account and jobs; a wake-up restarts it and is reported. */
public class KeepAliveTest extends AppTest {
    @Test
    public void serviceSetsUpWakeUpPathsAndReportsAWakeUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(SuperBoostService.class).create();
        // Only one account of type multspace.daemon must exist, so repeated setup does not add
        // another.
        Account[] accounts = AccountManager.get(app).getAccountsByType("multspace.daemon");
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], "dual.account.multi_account.daemon.provider"));
        assertEquals(4, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

        // The receiver is called directly with ACTION_BOOT_COMPLETED, as the system would deliver
        // it at boot.
        new DaemonReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(PrefUtils.getLong("sp_report_daily_notify_succ_timestamp") > 0);
        Intent wake;
        // Skips other started-service intents until one carries wake_msg. The loop body is empty
        // on purpose.
        while ((wake = shadowOf(app).getNextStartedService()) != null && !wake.hasExtra("wake_msg")) {
        }
        // Creating and starting the service with that intent sends the wake report, which is read
        // back from the server's log.
        Robolectric.buildService(SuperBoostService.class, wake).create().startCommand(0, 1);
        String expected = "module service_wake {\"event\":\"waked_by_receiver_for_android.intent.action.BOOT_COMPLETED\"}";
        Launcher.await(() -> new String(Files.readAllBytes(Paths.get(AppServer.LOG)), StandardCharsets.UTF_8).contains(expected));
    }
}
