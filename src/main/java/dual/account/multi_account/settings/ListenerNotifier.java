/*
 * Posted by updateList, and passes the shared appList, read through getInstance, to the current
 * listener if one is set.
 */
package dual.account.multi_account.settings;

final class ListenerNotifier implements Runnable {
  final DualAppManager outer;

  ListenerNotifier(DualAppManager dualAppManager) {
    this.outer = dualAppManager;
  }

  @Override
  public final void run() {
    if (this.outer.listener != null) {
      this.outer.listener.onListChanged(DualAppManager.getInstance().appList);
    }
  }
}
