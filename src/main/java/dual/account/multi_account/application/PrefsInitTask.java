/*
 * Queued in the main process during attachBaseContext; it only obtains the DualAppManager
 * singleton, so that its creation runs on a background thread.
 */
package dual.account.multi_account.application;

import dual.account.multi_account.settings.DualAppManager;

final class PrefsInitTask implements Runnable {
    final SuperBoostApplication app;

    PrefsInitTask(SuperBoostApplication application) {
        this.app = application;
    }

    @Override
    public final void run() {
        DualAppManager.getInstance();
    }
}
