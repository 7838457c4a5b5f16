/*
 * Reacts to the outcome of installing an app into the virtual environment, reaching the activity
 * through the drag listener it holds. On success it logs the install, resets the activity's open
 * tips, marks the app cloned, re-sorts the managed app list, creates a shortcut whose icon and
 * name come from a ShortcutIconNamer, and shows a success toast. On failure it only resets the
 * tips and shows an error toast naming the app.
 */
package dual.account.multi_account;

import android.widget.Toast;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.cleanup.VirtualManager.InstallCallback;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.util.analytics.EventTracker;

    final class ShortcutInstallCallback implements InstallCallback {
        final DragTouchListener host;

        final AppInfo app;

        ShortcutInstallCallback(DragTouchListener host, AppInfo app) {
            this.host = host;
            this.app = app;
        }

        @Override
        public void onSuccess() {
            EventTracker.getInstance().trackEvent("install_vapp", app.packageInfo.packageName, false);
            host.activity.resetOpenTips();
            app.isCloned = true;
            DualAppManager.getInstance().sortList();
            VirtualCore.get().createShortcut(0, app.packageInfo.packageName, new ShortcutIconNamer(this));
            Toast.makeText(host.activity,
                    String.format(host.activity.getString(R.string.create_short_cut_success), app.label), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure() {
            host.activity.resetOpenTips();
            Toast.makeText(host.activity, String.format(host.activity.getString(R.string.app_install_failed), app.label), Toast.LENGTH_SHORT).show();
        }
    }
