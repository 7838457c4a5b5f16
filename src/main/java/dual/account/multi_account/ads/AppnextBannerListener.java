/*
 * Relays Appnext banner callbacks to analytics: a failure is tracked with the SDK's error message,
 * and an impression or a click is tracked as a show or click event. Each override calls the base
 * method first so the base listener's behavior still runs, and the loaded callback adds nothing
 * further.
 */
package dual.account.multi_account.ads;

import com.appnext.banners.BannerListener;
import com.appnext.core.AppnextError;

import dual.account.multi_account.util.analytics.EventTracker;

final class AppnextBannerListener extends BannerListener {
    final AppnextAd owner;

    AppnextBannerListener(AppnextAd appnextAd) {
        this.owner = appnextAd;
    }

    @Override
    public final void onError(AppnextError appnextError) {
        super.onError(appnextError);
        EventTracker.getInstance().track("ad_result", "appnext_banner_failed", appnextError.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(String s) {
        super.onAdLoaded(s);
    }

    @Override
    public final void adImpression() {
        super.adImpression();
        EventTracker.getInstance().track("ad_result", "appnext_banner_show", false);
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        EventTracker.getInstance().track("ad_result", "appnext_banner_click", false);
    }
}
