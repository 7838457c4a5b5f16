/* Plain stand-in for the Google ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.google.android.gms.ads;

/** Ad request. */
public final class c {
    /** Its builder: a() builds. */
    public static final class a_2 {
        public c a() {
            return new c();
        }
    }
}
