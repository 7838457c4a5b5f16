/*
 * Completes a preload started by AppnextAd.load. The loaded interstitial goes into the owner's
 * cache with the current time, which starts its 60-minute freshness window. The loading flag is
 * then cleared so a later load can preload again once the cache is used or goes stale.
 */
package dual.account.multi_account.ads;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdLoaded;

import dual.account.multi_account.util.analytics.EventTracker;

final class PreloadLoadedListener implements OnAdLoaded {
    final AppnextAd owner;
    final Interstitial interstitial;

    PreloadLoadedListener(AppnextAd owner, Interstitial interstitial) {
        this.owner = owner;
        this.interstitial = interstitial;
    }

    @Override
    public final void adLoaded(String s) {
        owner.cachedAd = new AppnextAd.CachedAd(this.interstitial);
        owner.loading = false;
        EventTracker.getInstance().track("ad_preload_result", "appnext_main_insert_done", owner.unitId);
    }
}
