/* Plain stand-in for the Google ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.google.android.gms.internal;

import android.content.Context;

/** SDK entry: a() the instance, a(context, appId) initialize. */
public final class aiu {
    private static final aiu INSTANCE = new aiu();
    public static aiu a() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
    }
}
