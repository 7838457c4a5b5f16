/* Plain stand-in for the Appnext ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    public static void init(Context context) {
    }
}
