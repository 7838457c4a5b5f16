/*
 * Moves one entry of appList from one index to another by adjacent swaps, then saves the new
 * order.
 */
package dual.account.multi_account.settings;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.Collections;

final class MoveItemRunnable implements Runnable {
  final int from;
  final DualAppManager outer;
  final int to;

  MoveItemRunnable(DualAppManager dualAppManager, int from, int to) {
    this.outer = dualAppManager;
    this.from = from;
    this.to = to;
  }

  @Override
  public final void run() {
    AppInfo moved = (AppInfo) this.outer.appList.get(this.from);
    // Moving right shifts the entries in between one place left; from 1 to 3 on [A,B,C,D] gives
    // [A,C,D,B]. When from equals to, nothing moves.
    if (this.from < this.to) {
      for (int i = this.from; i < this.to; i++) {
        Collections.swap(this.outer.appList, i, i + 1);
      }
    } else if (this.from > this.to) {
      for (int i = this.from; i > this.to; i--) {
        Collections.swap(this.outer.appList, i, i - 1);
      }
    }
    // After the swaps the moved entry is already at to, so this writes the same object again.
    this.outer.appList.set(this.to, moved);
    this.outer.saveAppList();
  }
}
