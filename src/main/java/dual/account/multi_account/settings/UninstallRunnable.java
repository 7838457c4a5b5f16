/*
 * Removes the entry at a list position: marks it not cloned, takes it out of appList, records
 * dismissed recommendations and uninstalls it from the virtual space. It then redraws and saves
 * the list.
 */
package dual.account.multi_account.settings;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.analytics.EventTracker;

final class UninstallRunnable implements Runnable {
  final DualAppManager outer;
  final int position;

  UninstallRunnable(DualAppManager dualAppManager, int position) {
    this.outer = dualAppManager;
    this.position = position;
  }

  @Override
  public final void run() {
    AppInfo app = this.outer.getAppAt(this.position);
    // A position outside appList gives null, so nothing happens.
    if (app != null) {
      app.isCloned = false;
      this.outer.removeFromList(app);
      if (app.isRecommended) {
        // Keeps ParseRecommendRunnable from recommending this package again; the map is stored
        // only when saveCache runs.
        this.outer.cache.put(app.packageInfo.packageName, app.packageInfo.packageName);
      }
      VirtualManager.uninstallApp(app.packageInfo.packageName);
      this.outer.updateList(null, false, false);
      this.outer.saveAppList();
      EventTracker.getInstance().track("uninstall_vapp", app.packageInfo.packageName, false);
    }
  }
}
