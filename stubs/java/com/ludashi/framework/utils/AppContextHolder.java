/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.content.Context;

public final class AppContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
