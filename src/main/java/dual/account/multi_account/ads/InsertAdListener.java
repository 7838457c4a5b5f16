/*
 * Listener for an interstitial that AdmobAd.tryShow requests directly instead of preloading. It
 * logs the int callback's code and a click event. Its no-argument callback invokes the held
 * interstitial at once rather than storing it in cachedInsert.
 */
package dual.account.multi_account.ads;

import dual.account.multi_account.util.analytics.EventTracker;

final class InsertAdListener extends com.google.android.gms.ads.a_2 {

    final AdmobAd owner;
    final com.google.android.gms.ads.f insertAd;

    InsertAdListener(AdmobAd admobAd, com.google.android.gms.ads.f interstitial) {
        this.owner = admobAd;
        this.insertAd = interstitial;
    }

    @Override
    public final void a(int errorCode) {
        EventTracker.getInstance().track(
                "ad_result",
                "admob_main_insert_failed",
                String.valueOf(errorCode));
    }

    @Override
    public final void d() {
        EventTracker.getInstance().track(
                "ad_result",
                "admob_main_insert_click",
                this.owner.unitId);
    }

    @Override
    public final void a() {
        // This is the same object tryShow sent the request on, passed in at construction.
        this.insertAd.a();
        EventTracker.getInstance().track(
                "ad_result",
                "admob_main_insert_show",
                this.owner.unitId);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
