/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.device;

import android.provider.Settings;

import com.ludashi.framework.utils.AppContextHolder;

public final class PrimaryDeviceId {
    /** The device's ANDROID_ID, or "" when it has none. */
    public static String get() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
