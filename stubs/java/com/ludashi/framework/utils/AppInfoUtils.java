/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfoUtils {
    public static String getVersionName() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
