/*
 * Logs the events of an AdMob banner's listener to EventTracker under ad_result. The int callback
 * passes its code as a string, and two callbacks are left empty.
 */
package dual.account.multi_account.ads;

import dual.account.multi_account.util.analytics.EventTracker;

final class BannerAdListener extends com.google.android.gms.ads.a_2 {

    final AdmobAd owner;

    BannerAdListener(AdmobAd admobAd) {
        this.owner = admobAd;
    }

    @Override
    public final void a(int errorCode) {
        // The error code is turned into a String before being passed to track.
        EventTracker.getInstance().track(
                "ad_result",
                "admob_banner_failed",
                String.valueOf(errorCode));
    }

    @Override
    public final void a() {
        EventTracker.getInstance().track(
                "ad_result",
                "admob_banner_show",
                false);
    }

    @Override
    public final void b() {
        EventTracker.getInstance().track(
                "ad_result",
                "admob_banner_click",
                false);
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }
}
