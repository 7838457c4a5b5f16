/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import java.lang.reflect.Method;

public final class SystemPropUtils {
    public static String get(String key) {
        return get(key, "");
    }

    /** Reads a system property through android.os.SystemProperties. */
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
