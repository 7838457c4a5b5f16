/*
 * Handles process-wide startup for the app. attachBaseContext starts VirtualManager and, in the
 * main process, queues PrefsInitTask. onCreate then stores the singleton and sets up the context
 * holder, crash handling, the service, logging, install and update tracking, and ads. Most steps
 * check ProcessState so they run only in the main process, or only in the main and service
 * processes. VirtualManager setup, the service start and AdManager.init run in every process.
 */
package dual.account.multi_account.application;

import android.app.Application;
import android.content.Context;

import com.ludashi.framework.utils.AppContextHolder;
import com.ludashi.framework.utils.ThreadHelper;
import com.ludashi.framework.utils.log.LevelPrinter;
import com.ludashi.framework.utils.log.LogHelper;
import com.ludashi.framework.utils.log.SimplePrinter;

import dual.account.multi_account.ads.AdManager;
import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.service.SuperBoostService;
import dual.account.multi_account.util.ProcessState;
import dual.account.multi_account.util.analytics.EventTracker;
import dual.account.multi_account.util.crash.CrashHandler;
import dual.account.multi_account.util.pref.PrefUtils;

public class SuperBoostApplication extends Application {
    /**
     * Set in onCreate; before then getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static SuperBoostApplication instance;

    public static SuperBoostApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        VirtualManager.getInstance().startup(baseContext);
        if (ProcessState.isMainProcess()) {
            ThreadHelper.runInBackground(new PrefsInitTask(this));
        }
        ProcessState.detectProcess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any later step so that code called from here can use getInstance and
        // getAppContext.
        instance = this;
        if (ProcessState.isServiceProcess() || ProcessState.isMainProcess()) {
            AppContextHolder.init(this);
        }

        VirtualManager.getInstance().initialize();

        CrashHandler defaultUncaughtExceptionHandler = CrashHandler.getInstance();
        // The crash handler is installed only in the main and service processes; other processes
        // keep the platform default.
        if (ProcessState.isMainProcess() || ProcessState.isServiceProcess()) {
            Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
        }

        SuperBoostService.start(this);
        if (ProcessState.isMainProcess()) {
            // Logging is configured only in the main process, in this order: reset, tag and first
            // printer, enable, further printers, then start and commit last.
            LogHelper.reset();
            LogHelper.setTag("superboost");
            LogHelper.addPrinter(new com.ludashi.framework.utils.log.DefaultPrinter.Builder());

            LogHelper.enable();
            LogHelper.addPrinter(new SimplePrinter.Builder());

            LogHelper.addPrinter(new LevelPrinter.Builder(LogHelper.Level.ERROR));

            LogHelper.start();
            LogHelper.commit();
        }

        if (ProcessState.isMainProcess()) {
            // On first launch this marks the install, records the install time and stores update
            // level 5 directly, so the check below reads 5 and fires no update event for a fresh
            // install.
            if (!PrefUtils.getBoolean("sp_app_new_install", false, "sp_app_file")) {
                EventTracker.getInstance().track("app_env", "app_new_install", true);
                PrefUtils.putBoolean("sp_app_new_install", true, "sp_app_file");
                PrefUtils.putInt("sp_app_update", 5, "sp_app_file");
                PrefUtils.putLong("sp_app_install_time", System.currentTimeMillis(), "sp_app_file");
            }

            // Example: an older install with no stored value reads 0, and 0 < 5, so one app_update
            // event is tracked and 5 is saved; later launches read 5 and skip this block.
            if (PrefUtils.getInt("sp_app_update", 0, "sp_app_file") < 5) {
                EventTracker.getInstance().track("app_env", "app_update", true);
                PrefUtils.putInt("sp_app_update", 5, "sp_app_file");
                PrefUtils.putLong("sp_app_last_update_time", System.currentTimeMillis(), "sp_app_file");
            }
        }


        // Runs in every process, unlike the following AppInitTask, which only the main process
        // queues.
        AdManager.init(this);
        if (ProcessState.isMainProcess()) {
            ThreadHelper.runInBackground(new AppInitTask(this));
        }
    }
}
