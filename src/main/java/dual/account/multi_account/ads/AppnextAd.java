/*
 * Wraps Appnext banner and interstitial ads for one ad slot. Banners load straight into a view
 * passed to bindView. Interstitials use a one-entry cache: load preloads an Interstitial, and
 * PreloadLoadedListener stores it in cachedAd. tryShow then either shows that cached ad after a
 * short delay or, with no fresh one, loads a new Interstitial that shows itself once loaded. The
 * loading flag is set here and cleared by the preload listeners, and it stops a second preload
 * from starting while one is pending.
 */
package dual.account.multi_account.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;

import java.util.concurrent.TimeUnit;

import dual.account.multi_account.ads.AdConfig.AdType;
import dual.account.multi_account.util.analytics.EventTracker;

public final class AppnextAd extends AdSlot {
    /**
     * Holds the last preloaded interstitial; it is null until a preload succeeds and null again
     * after ShowCachedAdTask shows it.
     */
    CachedAd cachedAd;
    /**
     * True from the start of a preload until PreloadLoadedListener or PreloadErrorListener clears
     * it; load reads it to skip overlapping preloads.
     */
    boolean loading = false;

    public AppnextAd(AdType adType, String unitId, String sceneName) {
        super(adType, unitId, sceneName, 3);
    }

    @Override
    public final void bindView(View adView) {
        // Only banner slots act here, and adView must then be a BannerView or the cast throws
        // ClassCastException.
        if (this.adType == AdType.BANNER) {
            EventTracker.getInstance().track("ad_result", "appnext_banner_loading", false);
            BannerView bannerView = (BannerView) adView;
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setBannerListener(new AppnextBannerListener(this));
        }

    }

    @Override
    public final boolean tryShow(Context context, boolean skipLoadOnMiss) {
        if (this.adType == AdType.INSERT) {
            boolean shown = false;
            // A cached ad older than 60 minutes counts as a miss, the same as having no cache.
            if (this.cachedAd != null && this.cachedAd.isFresh()) {
                // The ad is shown 300 ms later through a Handler bound to the calling thread's
                // Looper, so the caller needs one; the task then clears the cache and starts the
                // next preload.
                new Handler().postDelayed(new ShowCachedAdTask(this, context), 300L);
                EventTracker.getInstance().track("ad_result", "appnext_main_insert_show", this.unitId);
                shown = true;
            } else if (!skipLoadOnMiss) {
                // Refills the cache in the background; this does not serve the current call, which
                // loads its own interstitial below.
                this.load(context, true);
            }

            if (!shown) {
                // Without a fresh cached ad nothing is shown when the caller asked not to load one now
                if (skipLoadOnMiss) {
                    return false;
                }
                EventTracker.getInstance().track("ad_result", "appnext_main_insert_loading", this.unitId);
                // This interstitial is separate from the cache: InterstitialLoadedListener shows
                // it as soon as it loads, and nothing stores it.
                Interstitial interstitial = new Interstitial(context, this.unitId);
                interstitial.setOnAdLoadedCallback(new InterstitialLoadedListener(this, interstitial));
                interstitial.setOnAdClickedCallback(new InterstitialClickListener(this));
                interstitial.setOnAdErrorCallback(new InterstitialErrorListener(this));
                interstitial.loadAd();
            }

            // The show time is recorded for the three known unit ids both when a cached ad was
            // shown and when a direct load was only started.
            if (AdConfig.AppIds.secondAppId.equals(this.unitId)) {
                AdManager.recordMainInsertTime();
            } else if (AdConfig.AppIds.thirdAppId.equals(this.unitId)) {
                AdManager.recordVappSplashInsertTime();
            } else if (AdConfig.AppIds.fourthAppId.equals(this.unitId)) {
                AdManager.recordBgScreenOnInsertTime();
            }

            // True means an ad was shown or requested, not that one is already on screen.
            return true;
        }

        // Banner slots always return false.
        return false;
    }

    @Override
    public final synchronized void load(Context context, boolean fallbackOnFail) {
        // Starts nothing when the slot is not an interstitial, a preload is in progress, or a
        // fresh ad is already cached; synchronized makes the check and the flag set a single step
        // for concurrent callers.
        if (this.adType == AdType.INSERT && !this.loading && (this.cachedAd == null || !this.cachedAd.isFresh())) {
            this.loading = true;
            EventTracker.getInstance().track("ad_preload_result", "appnext_main_insert_loading", this.unitId);
            Interstitial interstitial = new Interstitial(context, this.unitId);
            interstitial.setOnAdLoadedCallback(new PreloadLoadedListener(this, interstitial));
            interstitial.setOnAdClickedCallback(new PreloadClickListener(this));
            // fallbackOnFail decides whether a failed preload falls back to AdMob.
            interstitial.setOnAdErrorCallback(new PreloadErrorListener(this, fallbackOnFail, context));
            interstitial.loadAd();
        }

    }

    /**
     * Pairs an interstitial with its load time in milliseconds so that its freshness can be
     * judged.
     */
    static final class CachedAd {
        Interstitial ad;
        long loadTime;

        public CachedAd(Interstitial interstitial) {
            this.ad = interstitial;
            this.loadTime = System.currentTimeMillis();
        }

        public final boolean isFresh() {
            // Example: an ad loaded at time t is fresh when checked 59 minutes later and stale
            // when checked 61 minutes later.
            return System.currentTimeMillis() - this.loadTime < TimeUnit.MINUTES.toMillis(60L);
        }
    }
}
