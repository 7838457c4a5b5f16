/*
 * Sets up two separate ways for the system to wake the app on a schedule. setupAccountSync adds an
 * account of type multspace.daemon if none with that name exists, then asks ContentResolver to
 * sync the daemon provider authority automatically and every eight hours. startKeepAlive enables
 * the ReliveService component and schedules four persisted JobScheduler jobs, ids 1 to 4, all
 * aimed at ReliveService. scheduleJob gives each id its own constraint, and ReliveService reads
 * the same ids back to label the wake-up, so the two switches must stay in step. Failures in
 * either entry point are caught and at most printed.
 */
package dual.account.multi_account.service.alive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public final class KeepAliveHelper {
    public static void setupAccountSync(Context context) {
        // hasAccount searches the accounts of this same type by this same name, so a change to
        // either string here must also be made there.
        Account account = new Account("multspace", "multspace.daemon");
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        try {
            // The account is added only when none of this type carries the name (compared ignoring
            // case), so repeated calls add no duplicates; it gets an empty password and no user
            // data.
            if (!KeepAliveHelper.hasAccount(accountManager, "multspace")) {
                accountManager.addAccountExplicitly(account, "", null);
            }
            ContentResolver.setSyncAutomatically(account, "dual.account.multi_account.daemon.provider", true);
            // The period is in seconds for addPeriodicSync: 28800 s is 8 hours, the same span as
            // the 28800000 ms job interval in scheduleJob.
            ContentResolver.addPeriodicSync(account, "dual.account.multi_account.daemon.provider", new Bundle(), 28800L);
        }
        catch (Exception exception) {
            // Sync setup is best effort; any exception from the account or sync calls is only
            // printed and the method returns normally.
            exception.printStackTrace();
        }
    }

    /**
     * Gives true only when the manager is non-null, the name is non-empty and some non-null
     * account of type multspace.daemon has that name ignoring case; a null account array or an
     * exception from the lookup gives false.
     */
    private static boolean hasAccount(AccountManager accountManager, String name) {
        if (accountManager != null && !TextUtils.isEmpty(name)) {
            Account[] accounts;
            try {
                accounts = accountManager.getAccountsByType("multspace.daemon");
                if (accounts == null) {
                    return false;
                }
            }
            catch (Exception exception) {
                return false;
            }
            for (Account account : accounts) {
                if (account != null && name.equalsIgnoreCase(account.name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Builds one job for ReliveService whose constraint depends on jobId; an id outside 1 to 4
     * gets no timing or constraint from the switch.
     */
    @TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleJob(int jobId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context.getPackageName(), ReliveService.class.getName()));
        // 28,800,000 ms is 8 hours: the period for job 1 and the minimum delay for jobs 2 to 4.
        long interval = 28800000L;
        switch (jobId) {
            case 1: {
                builder.setPeriodic(interval);
                break;
            }
            case 2: {
                builder.setMinimumLatency(interval);
                builder.setRequiresCharging(true);
                break;
            }
            case 3: {
                builder.setMinimumLatency(interval);
                builder.setRequiresDeviceIdle(true);
                break;
            }
            case 4: {
                builder.setMinimumLatency(interval);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            }
        }
        // Persisted jobs are kept across reboots, which the platform allows only when the app
        // holds the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        // Scheduling an id that is already scheduled replaces the old job, so calling
        // startKeepAlive again does not pile up jobs.
        jobScheduler.schedule(builder.build());
    }

    /**
     * Enables ReliveService first so the jobs scheduled next have a component the system can
     * start; each step has its own try so a failure in the first does not stop the second.
     */
    public static void startKeepAlive(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context.getPackageName(), ReliveService.class.getName());
            if (packageManager != null) {
                // Turns ReliveService on even if it was disabled, without killing the app.
                packageManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
        catch (Throwable throwable) {
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                KeepAliveHelper.scheduleJob(1, context);
                KeepAliveHelper.scheduleJob(2, context);
                KeepAliveHelper.scheduleJob(3, context);
                KeepAliveHelper.scheduleJob(4, context);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
