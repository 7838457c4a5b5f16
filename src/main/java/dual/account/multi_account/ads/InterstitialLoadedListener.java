/*
 * Shows the interstitial that tryShow loaded directly as soon as the SDK reports it loaded, then
 * tracks the show with the slot's unit id. The interstitial is held here because nothing else
 * keeps a reference to it, and it never enters the cache.
 */
package dual.account.multi_account.ads;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdLoaded;

import dual.account.multi_account.util.analytics.EventTracker;

final class InterstitialLoadedListener implements OnAdLoaded {
    final AppnextAd owner;
    final Interstitial interstitial;

    InterstitialLoadedListener(AppnextAd owner, Interstitial interstitial) {
        this.owner = owner;
        this.interstitial = interstitial;
    }

    @Override
    public final void adLoaded(String s) {
        interstitial.showAd();
        EventTracker.getInstance().track("ad_result", "appnext_main_insert_show", owner.unitId);
    }
}
