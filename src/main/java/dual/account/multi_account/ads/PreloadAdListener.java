/*
 * Completes a preload started by AdmobAd.load. Its no-argument callback wraps the interstitial in
 * a CachedInsertAd on the owner. The int callback logs the code and may start an Appnext load for
 * the owner's scene. Both callbacks clear loadingInsert, which load checks before allowing another
 * request.
 */
package dual.account.multi_account.ads;

import android.content.Context;

import dual.account.multi_account.util.analytics.EventTracker;

final class PreloadAdListener extends com.google.android.gms.ads.a_2 {

    final AdmobAd owner;
    final com.google.android.gms.ads.f insertAd;
    final boolean fallbackOnFail;
    final Context context;

    PreloadAdListener(AdmobAd admobAd, com.google.android.gms.ads.f interstitial, boolean fallbackOnFail,
                      Context ctx) {
        this.owner = admobAd;
        this.insertAd = interstitial;
        this.fallbackOnFail = fallbackOnFail;
        this.context = ctx;
    }

    @Override
    public final void a() {
        // The cache timestamp is taken here, so freshness counts from this callback.
        this.owner.cachedInsert = new AdmobAd.CachedInsertAd(this.insertAd);
        this.owner.loadingInsert = false;
        EventTracker.getInstance().track(
                "ad_preload_result",
                "admob_main_insert_done",
                this.owner.unitId);
    }

    @Override
    public final void a(int errorCode) {
        this.owner.loadingInsert = false;
        EventTracker.getInstance().track(
                "ad_preload_result",
                "admob_main_insert_failed",
                String.valueOf(errorCode));
        // Fall back to the Appnext placement of the same scene.
        if (fallbackOnFail) {
            // A scene with no Appnext id skips the fallback. The fallback load passes false, so
            // this listener continues the chain no further.
            String fallbackId =
                    AdManager.getAppnextAdId(this.owner.sceneName);
            if (fallbackId != null) {
                AdManager.getInstance().loadAppnextAd(this.context, fallbackId, this.owner.sceneName, false);
            }
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
        EventTracker.getInstance().track(
                "ad_result",
                "admob_main_insert_click",
                this.owner.unitId);
    }
}
