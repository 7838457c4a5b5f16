/* Plain stand-in for the Appnext ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }

    public void onAdLoaded(String placementId) {
    }

    public void adImpression() {
    }

    public void onAdClicked() {
    }
}
