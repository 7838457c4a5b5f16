/*
 * Tracks a failed load of an interstitial that tryShow requested for immediate display, sending
 * the SDK's error string; nothing is reset or retried, because this path never sets the loading
 * flag.
 */
package dual.account.multi_account.ads;

import com.appnext.core.callbacks.OnAdError;

import dual.account.multi_account.util.analytics.EventTracker;

final class InterstitialErrorListener implements OnAdError {
    final AppnextAd owner;

    InterstitialErrorListener(AppnextAd appnextAd) {
        this.owner = appnextAd;
    }

    @Override
    public final void adError(String s) {
        EventTracker.getInstance().track("ad_result", "appnext_main_insert_failed", s);
    }
}
