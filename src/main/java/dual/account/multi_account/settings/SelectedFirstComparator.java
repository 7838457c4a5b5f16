package dual.account.multi_account.settings;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.Comparator;

/**
 * Same ordering as CheckedFirstComparator: cloned entries first, with ties left in place by the
 * stable sort.
 */
final class SelectedFirstComparator implements Comparator {
  final DualAppManager outer;

  SelectedFirstComparator(DualAppManager dualAppManager) {
    this.outer = dualAppManager;
  }

  @Override
  public final int compare(Object first, Object second) {
    AppInfo appInfo = (AppInfo) first;
    AppInfo appInfo2 = (AppInfo) second;
    if (appInfo.isCloned == appInfo2.isCloned) {
      return 0;
    }
    return appInfo.isCloned ? -1 : 1;
  }
}
