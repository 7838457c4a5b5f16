/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.text.TextUtils;

public final class PackageFilter {
    /** Accepts a well-formed package name other than this app's own. */
    public static boolean accept(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.matches("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+")
                && !packageName.equals(AppContextHolder.getContext().getPackageName());
    }
}
