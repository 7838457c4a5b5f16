/*
 * Keeps the app's records in step with installs and removals. A removed package is uninstalled
 * through VirtualManager and dropped from DualAppManager; an added package is added to
 * DualAppManager.
 */
package dual.account.multi_account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.settings.DualAppManager;

public class AppUninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING is true while an app is being updated; both branches skip that case, so
        // an upgrade neither removes nor re-adds the package.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !replacing){
            // Package broadcasts carry a package: URI whose scheme-specific part is the package
            // name.
            String pkg = intent.getData().getSchemeSpecificPart();
            VirtualManager.uninstallApp(pkg);
            DualAppManager.getInstance().removeByPackage(pkg);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !replacing){
            String pkg = intent.getData().getSchemeSpecificPart();
            DualAppManager.getInstance().addPackage(pkg);
        }
    }
}
