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
    ArrayList arrayList = new ArrayList();
    for (AppInfo next : (List<AppInfo>) this.items) {
      if (next.isCloned) {
        arrayList.add(next);
      } else if (VirtualCore.get().installPackage(next.getSourceDir(), 104).isSuccess) {
        // Set only after a successful install, so every item in the result is installed.
        next.isCloned = true;
        EventTracker.getInstance().track("install_vapp", next.packageInfo.packageName, false);
        arrayList.add(next);
      }
    }
    ThreadHelper.runOnUiThread(new InstallDoneRunnable(this, arrayList));
  }
}
