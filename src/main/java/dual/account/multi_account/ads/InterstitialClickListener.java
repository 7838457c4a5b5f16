/*
 * Tracks a click on an interstitial that tryShow loaded for immediate display, tagging the event
 * with the owning slot's unit id so clicks can be told apart per slot.
 */
package dual.account.multi_account.ads;

import com.appnext.core.callbacks.OnAdClicked;

import dual.account.multi_account.util.analytics.EventTracker;

final class InterstitialClickListener implements OnAdClicked {
    final AppnextAd owner;

    InterstitialClickListener(AppnextAd owner) {
        this.owner = owner;
    }

    @Override
    public final void adClicked() {
        EventTracker.getInstance().track("ad_result", "appnext_main_insert_click", owner.unitId);
    }
}
