package dual.account.multi_account.settings;

import com.lody.virtual.client.core.VirtualCore;
import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs in the background. Already cloned apps pass through, and other apps are installed into
 * VirtualCore. Failed installs are left out of the result.
 */
final class InstallPendingRunnable implements Runnable {
  final DualAppManager outer;
  final List items;

  InstallPendingRunnable(DualAppManager dualAppManager, List list) {
    this.outer = dualAppManager;
    this.items = list;
  }

  @Override
  public final void run() {
    ArrayList installed = new ArrayList();
    for (AppInfo app : (List<AppInfo>) this.items) {
      if (app.isCloned) {
        installed.add(app);
      } else if (VirtualCore.get().installPackage(app.getSourceDir(), 104).isSuccess) {
        // Set only after a successful install, so every item in the result is installed.
        app.isCloned = true;
        EventTracker.getInstance().track("install_vapp", app.packageInfo.packageName, false);
        installed.add(app);
      }
    }
    ThreadHelper.runOnUiThread(new InstallDoneRunnable(this, installed));
  }
}
