package dual.account.multi_account.settings;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.analytics.EventTracker;

/**
 * Removes the entry at position on the UI thread. An out-of-range position does nothing.
 */
final class UninstallRunnable implements Runnable {
  final DualAppManager outer;
  final int position;

  UninstallRunnable(DualAppManager dualAppManager, int i) {
    this.outer = dualAppManager;
    this.position = i;
  }

  @Override
  public final void run() {
    AppInfo appAt = this.outer.getAppAt(this.position);
    if (appAt != null) {
      appAt.isCloned = false;
      this.outer.removeFromList(appAt);
      // Recording the package in cache keeps later recommendation fetches from offering it again.
      if (appAt.isRecommended) {
        this.outer.cache.put(appAt.packageInfo.packageName, appAt.packageInfo.packageName);
      }
      // The list is refreshed and saved only after the uninstall call returns.
      VirtualManager.uninstallApp(appAt.packageInfo.packageName);
      this.outer.updateList(null, false, false);
      this.outer.saveAppList();
      EventTracker.getInstance().track("uninstall_vapp", appAt.packageInfo.packageName, false);
    }
  }
}
