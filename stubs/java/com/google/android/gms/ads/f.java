/* Plain stand-in for the Google ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial: a(String) unit id, a(a_2) listener, a(c) load, a() show. */
public final class f {
    String unitId;
    a_2 listener;
    public boolean shown;

    public f(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void a() {
        shown = true;
    }
}
