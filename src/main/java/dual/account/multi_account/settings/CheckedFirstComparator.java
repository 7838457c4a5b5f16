package dual.account.multi_account.settings;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.Comparator;

/**
 * Puts cloned entries first. Equal flags compare as 0, so a stable sort keeps their existing
 * order.
 */
final class CheckedFirstComparator implements Comparator {
  final DualAppManager outer;

  CheckedFirstComparator(DualAppManager dualAppManager) {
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
