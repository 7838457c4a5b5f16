/*
 * Runs after tryShow's 300 ms delay: it shows the cached interstitial and empties the cache before
 * calling load, because load skips while a fresh ad is cached; here load starts the next preload.
 */
package dual.account.multi_account.ads;

import android.content.Context;

final class ShowCachedAdTask implements Runnable {
    final AppnextAd owner;
    final Context context;

    ShowCachedAdTask(AppnextAd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.cachedAd.ad.showAd();
        owner.cachedAd = null;
        owner.load(context, true);
    }
}
