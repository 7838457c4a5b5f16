/*
 * Background startup work queued at the end of onCreate in the main process: it fetches app
 * recommendations, checks for an update, then registers AdManager's config callbacks, in that
 * order on one background thread.
 */
package dual.account.multi_account.application;

import dual.account.multi_account.ads.AdManager;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.update.UpdateChecker;

final class AppInitTask implements Runnable {
    final SuperBoostApplication app;

    AppInitTask(SuperBoostApplication application) {
        this.app = application;
    }

    @Override
    public final void run() {
        DualAppManager.getInstance().fetchRecommendations();
        UpdateChecker.getInstance().checkUpdate();
        AdManager.registerConfigCallbacks();
    }
}
