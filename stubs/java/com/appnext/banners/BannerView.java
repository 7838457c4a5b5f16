/* Plain stand-in for the Appnext ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/** A loaded banner shows a plain "Ad" box and reports its impression. */
public class BannerView extends TextView {
    BannerListener listener;
    public boolean loaded;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setText("Ad");
                setBackgroundColor(Color.LTGRAY);
                if (listener != null) {
                    listener.onAdLoaded("");
                    listener.adImpression();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
