package dual.account.multi_account.settings;

import java.util.ArrayList;

/**
 * On the UI thread, merges the results so cloned entries come first, saves the list, then calls
 * onChanged.
 */
final class InstallDoneRunnable implements Runnable {
  final ArrayList results;
  final InstallPendingRunnable parent;

  InstallDoneRunnable(InstallPendingRunnable installPendingRunnable, ArrayList arrayList) {
    this.parent = installPendingRunnable;
    this.results = arrayList;
  }

  @Override
  public final void run() {
    this.parent.outer.updateList(results, false, true);
    this.parent.outer.saveAppList();
    if (this.parent.outer.listener != null) {
      this.parent.outer.listener.onChanged();
    }
  }
}
