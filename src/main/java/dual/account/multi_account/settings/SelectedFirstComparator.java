package dual.account.multi_account.settings;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.Comparator;

/**
 * Same ordering as CheckedFirstComparator: isSystem entries first, with ties left in place by the
 * stable sort.
 */
final class SelectedFirstComparator implements Comparator {
  final DualAppManager outer;

  SelectedFirstComparator(DualAppManager dualAppManager) {
    this.outer = dualAppManager;
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    AppInfo appInfo = (AppInfo) obj;
    AppInfo appInfo2 = (AppInfo) obj2;
    if (appInfo.isSystem == appInfo2.isSystem) {
      return 0;
    }
    return appInfo.isSystem ? -1 : 1;
  }
}
