/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils.device;

import android.os.Build;

public final class SecondaryDeviceId {
    /** The build fingerprint, which is the same for every device of one build. */
    public static String get() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }
}
