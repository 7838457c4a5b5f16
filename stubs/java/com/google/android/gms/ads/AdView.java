/* Plain stand-in for the Google ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/** Banner view: a(a_2) listener, a(c) load, e() destroy. A loaded banner shows a plain "Ad" box. */
public final class AdView extends TextView {
    a_2 listener;
    public boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setText("Ad");
                setBackgroundColor(Color.LTGRAY);
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void e() {
        listener = null;
    }
}
