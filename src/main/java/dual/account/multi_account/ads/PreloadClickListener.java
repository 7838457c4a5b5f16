/*
 * Tracks clicks on a preloaded interstitial under the same click event and unit id as
 * InterstitialClickListener, so both paths report clicks identically.
 */
package dual.account.multi_account.ads;

import com.appnext.core.callbacks.OnAdClicked;

import dual.account.multi_account.util.analytics.EventTracker;

final class PreloadClickListener implements OnAdClicked {
    final AppnextAd owner;

    PreloadClickListener(AppnextAd owner) {
        this.owner = owner;
    }

    @Override
    public final void adClicked() {
        EventTracker.getInstance().track("ad_result", "appnext_main_insert_click", owner.unitId);
    }
}
