/*
 * Implements an AdMob-backed slot that keeps at most one preloaded interstitial and requests
 * banners into a supplied view. load starts a single pending preload, and PreloadAdListener fills
 * cachedInsert when that preload succeeds. tryShow uses the cached ad while isFresh holds, passing
 * the show to ShowInsertTask after a short delay. Otherwise, if allowed, it requests a new
 * interstitial handled by InsertAdListener. cachedInsert and loadingInsert are package-visible
 * because those helper classes write them.
 */
package dual.account.multi_account.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdView;

import dual.account.multi_account.util.analytics.EventTracker;

import java.util.concurrent.TimeUnit;

public final class AdmobAd extends AdSlot {

    /**
     * null means nothing is preloaded. PreloadAdListener sets this on success and ShowInsertTask
     * clears it after use.
     */
    CachedInsertAd cachedInsert;
    /**
     * Blocks a second preload while one is pending. PreloadAdListener resets it on both of its
     * outcomes.
     */
    boolean loadingInsert = false;

    public AdmobAd(AdConfig.AdType type, String unitId, String scene) {
        super(type, unitId, scene, 2);
    }

    @Override
    public final void bindView(View view) {
        // Acts only on banner slots and casts the view to AdView. The listener is attached before
        // the request is sent.
        if (adType == AdConfig.AdType.BANNER) {
            EventTracker.getInstance().track(
                    "ad_result",
                    "admob_banner_loading",
                    false);
            com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();
            ((AdView) view).a(new BannerAdListener(this));
            ((AdView) view).a(adRequest);
        }
    }

    @Override
    public final boolean tryShow(Context ctx, boolean skipLoadOnMiss) {
        // Returns false only for non-insert slots, or when nothing fresh is cached and
        // skipLoadOnMiss is true. Otherwise it returns true, even when it only started a request.
        boolean handled = false;
        if (this.adType == AdConfig.AdType.INSERT) {
            boolean shown = false;
            if (cachedInsert != null && cachedInsert.isFresh()) {
                // The Handler binds to the calling thread's Looper, so the show runs 300 ms later
                // on that thread.
                new Handler().postDelayed(
                        new ShowInsertTask(this, ctx),
                        300L);
                EventTracker.getInstance().track(
                        "ad_result",
                        "admob_main_insert_show",
                        this.unitId);
                shown = true;
            } else {
                // With skipLoadOnMiss false and no fresh ad, two requests start: a preload through
                // load, and the direct request below that InsertAdListener handles.
                if (!skipLoadOnMiss) {
                    load(ctx, true);
                }
            }
            if (!shown) {
                if (skipLoadOnMiss) {
                    return handled;
                }
                EventTracker.getInstance().track(
                        "ad_result",
                        "admob_main_insert_loading",
                        this.unitId);
                com.google.android.gms.ads.f interstitial = new com.google.android.gms.ads.f(ctx);
                interstitial.a(this.unitId);
                interstitial.a(new InsertAdListener(this, interstitial));
                com.google.android.gms.ads.c adReq = new com.google.android.gms.ads.c.a_2().a();
                interstitial.a(adReq);
            }
            // The time is recorded whenever the method reaches this point, including when it only
            // started a request.
            if (AdConfig.AdUnitIds.vappSplashUnit.equals(this.unitId)) {
                AdManager.recordMainInsertTime();
            } else if (AdConfig.AdUnitIds.bgScreenOnUnit.equals(this.unitId)) {
                AdManager.recordVappSplashInsertTime();
            } else if (AdConfig.AdUnitIds.extraUnit.equals(this.unitId)) {
                AdManager.recordBgScreenOnInsertTime();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public final synchronized void load(Context ctx, boolean fallbackOnFail) {
        // synchronized together with loadingInsert keeps one preload in flight. Nothing happens
        // for banners or when a fresh ad is already cached.
        if (adType == AdConfig.AdType.INSERT && !this.loadingInsert
                && (this.cachedInsert == null || !this.cachedInsert.isFresh())) {
            this.loadingInsert = true;
            EventTracker.getInstance().track(
                    "ad_preload_result",
                    "admob_main_insert_loading",
                    this.unitId);
            com.google.android.gms.ads.f interstitial = new com.google.android.gms.ads.f(ctx);
            interstitial.a(this.unitId);
            interstitial.a(
                    new PreloadAdListener(this, interstitial, fallbackOnFail, ctx));
            com.google.android.gms.ads.c adReq = new com.google.android.gms.ads.c.a_2().a();
            interstitial.a(adReq);
        }
    }

    static final class CachedInsertAd {

        com.google.android.gms.ads.f ad;
        /**
         * Set in the constructor, which PreloadAdListener calls from its no-argument callback, so
         * the 30-minute window counts from that moment.
         */
        long loadedAt;

        public CachedInsertAd(com.google.android.gms.ads.f insertAd) {
            this.ad = insertAd;
            this.loadedAt = System.currentTimeMillis();
        }

        // A loaded interstitial is considered usable for 30 minutes.
        public final boolean isFresh() {
            return System.currentTimeMillis() - loadedAt
                    < TimeUnit.MINUTES.toMillis(30L);
        }
    }
}
