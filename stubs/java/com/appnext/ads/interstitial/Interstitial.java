/* Plain stand-in for the Appnext ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    final String placementId;
    OnAdLoaded loadedCallback;
    public boolean shown;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        loadedCallback = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.adLoaded(placementId);
                }
            }
        });
    }

    public void showAd() {
        shown = true;
    }
}
