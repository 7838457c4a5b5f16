/*
 * Handles a failed preload started by AppnextAd.load. It clears the owner's loading flag so a
 * later load can try again, then tracks the failure. When reloadOnError is set, it asks AdManager
 * to load an AdMob ad for the same scene instead.
 */
package dual.account.multi_account.ads;

import android.content.Context;

import com.appnext.core.callbacks.OnAdError;

import dual.account.multi_account.util.analytics.EventTracker;

final class PreloadErrorListener implements OnAdError {
    final AppnextAd owner;
    final boolean reloadOnError;
    final Context context;

    PreloadErrorListener(AppnextAd owner, boolean reloadOnError, Context context) {
        this.owner = owner;
        this.reloadOnError = reloadOnError;
        this.context = context;
    }

    @Override
    public final void adError(String s) {
        // Without this step, load would treat the slot as busy for good and never preload again.
        owner.loading = false;
        EventTracker.getInstance().track("ad_preload_result", "appnext_main_insert_failed", s);
        if (reloadOnError) {
            String adId = AdManager.getAdmobAdId(owner.sceneName);
            // A scene with no AdMob id gets no fallback.
            if (adId != null) {
                AdManager.getInstance().loadAdmobAd(context, adId, owner.sceneName, false);
            }
        }

    }
}
