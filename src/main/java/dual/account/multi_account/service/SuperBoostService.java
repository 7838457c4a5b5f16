/*
 * Runs as a started, sticky service: creation wires the keep-alive paths, starts the report
 * scheduler and uploads any pending crash file off the main thread. Each later start command may
 * log one wake event. onBind returns null, so clients start it and never bind.
 */
package dual.account.multi_account.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.report.ReportScheduler;
import dual.account.multi_account.service.alive.KeepAliveHelper;
import dual.account.multi_account.util.analytics.EventTracker;
import dual.account.multi_account.util.crash.CrashHandler;

/**
 * Long-lived service in the ":service" process. It sets up the keep-alive paths, the daily report
 * and the crash upload, and reports each wake-up that asks for it with "wake_statis".
 */
public class SuperBoostService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, SuperBoostService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveHelper.setupAccountSync(this);
        KeepAliveHelper.startKeepAlive(this);
        ReportScheduler.getInstance().start();
        // sendCrashReport makes a blocking network call, so it runs on a background thread, not
        // the main thread that calls onCreate.
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                CrashHandler.sendCrashReport();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which this check skips; only intents carrying
        // "wake_statis" true are logged, using "wake_msg" as the event.
        if (intent != null && intent.getBooleanExtra("wake_statis", false)) {
            EventTracker.getInstance().track("service_wake", intent.getStringExtra("wake_msg"), false);
        }
        // START_STICKY has the system recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
