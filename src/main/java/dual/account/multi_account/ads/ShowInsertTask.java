/*
 * Runs after tryShow's 300 ms delay. It invokes the cached interstitial, clears cachedInsert so
 * the same ad is not offered twice, then starts a new preload with fallback enabled.
 */
package dual.account.multi_account.ads;

import android.content.Context;

final class ShowInsertTask implements Runnable {

    final AdmobAd owner;
    final Context context;

    ShowInsertTask(AdmobAd admobAd, Context ctx) {
        this.owner = admobAd;
        this.context = ctx;
    }

    @Override
    public final void run() {
        this.owner.cachedInsert.ad.a();
        this.owner.cachedInsert = null;
        // Because the cache was just cleared, load finds no fresh ad and sends a new request
        // unless one is already pending.
        this.owner.load(this.context, true);
    }
}
