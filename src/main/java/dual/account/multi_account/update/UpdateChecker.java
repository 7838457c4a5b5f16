/*
 * Keeps the latest update result for the app. checkUpdate starts an UpdateRequestTask in the
 * background, which fills latestVersion and updateInfo. hasNewVersion later decides from those
 * fields and the last prompt time whether an update should be offered. openStore sends the user to
 * this app's store listing. The fields are volatile because the background task writes them while
 * other threads read them.
 */
package dual.account.multi_account.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.settings.AppSettings;

import java.util.concurrent.TimeUnit;

public class UpdateChecker {
    private volatile static UpdateChecker instance = null;
    volatile int latestVersion;
    /**
     * Starts empty, so hasNewVersion returns false until a fetch stores update text.
     */
    volatile String updateInfo = "";

    public static UpdateChecker getInstance() {
        if (null == instance) {
            synchronized (UpdateChecker.class) {
                if (null == instance) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    public final void checkUpdate() {
    	// Returns at once; results arrive later, so an immediate hasNewVersion call may still see
    	// the old values.
    	ThreadHelper.runInBackground(new UpdateRequestTask(this));
    }

    public static void openStore() {
        String pkgName = SuperBoostApplication.getInstance().getPackageName();

        final Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // prefer open in vending
            i.setPackage("com.android.vending");
            // Bound to the vending package first; if that is absent, startActivity throws
            // ActivityNotFoundException and the catch retries as a plain web link.
            i.setData(Uri.parse("market://details?id=" + pkgName));
            SuperBoostApplication.getInstance().startActivity(i);
        } catch (ActivityNotFoundException e) {
            // if not exist, open through browser.
            i.setPackage(null);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
            SuperBoostApplication.getInstance().startActivity(i);
        }
    }

    public final boolean hasNewVersion() {
        if (TextUtils.isEmpty(updateInfo)) {
            return false;
        } else if (latestVersion <= 5) {
            return false;
        }

        long lastPopTimestamp = AppSettings.getLastPopUpdateTime();
        // Suppressed for 24 hours after the last prompt: a prompt 10 hours ago gives false, one 30
        // hours ago gives true, and a stored time of 0 passes.
        if (System.currentTimeMillis() - lastPopTimestamp < TimeUnit.DAYS.toMillis(1)) {
            return false;
        }

        return true;
    }

    public final String getUpdateInfo() {
        return updateInfo;
    }
}
