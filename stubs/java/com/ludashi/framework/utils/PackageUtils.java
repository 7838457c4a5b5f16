/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.content.pm.PackageManager;

public final class PackageUtils {
    public static boolean isPackageInstalled(String packageName) {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
