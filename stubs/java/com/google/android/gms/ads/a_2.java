/* Plain stand-in for the Google ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.google.android.gms.ads;

/** Ad listener: a() loaded, a(int) failed, b() opened, c() closed, d() clicked. */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
