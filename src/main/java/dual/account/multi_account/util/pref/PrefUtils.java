/*
 * Wraps the application's SharedPreferences in static getters and setters, and each call looks its
 * file up afresh through prefs via the application singleton, so the application must exist before
 * any call. Overloads without a file name pass DEFAULT_FILE on, and the string and map calls use
 * the default file only. Every write goes through apply, which updates the in-memory values at
 * once and writes to disk in the background. A map is kept as one JSON string under its key and
 * parsed back into a HashMap of strings.
 */
package dual.account.multi_account.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import dual.account.multi_account.application.SuperBoostApplication;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application's SharedPreferences. Calls without a file name use the default file; the others
 * name their own file, such as "sp_app_file".
 */
public final class PrefUtils {
    private static final String DEFAULT_FILE = "sp_default";

    /**
     * Not cached; MODE_PRIVATE limits the file to this app's own uid.
     */
    private static SharedPreferences prefs(String file) {
        return SuperBoostApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(key, def, DEFAULT_FILE);
    }

    public static boolean getBoolean(String key, boolean def, String file) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(key, value, DEFAULT_FILE);
    }

    public static void putBoolean(String key, boolean value, String file) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return getInt(key, def, DEFAULT_FILE);
    }

    public static int getInt(String key, int def, String file) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String key, int value) {
        putInt(key, value, DEFAULT_FILE);
    }

    public static void putInt(String key, int value, String file) {
        prefs(file).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is unset.
     */
    public static long getLong(String key) {
        return getLongFromFile(key, 0L, DEFAULT_FILE);
    }

    public static long getLongFromFile(String key, long def, String file) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String key, long value) {
        putLong(key, value, DEFAULT_FILE);
    }

    public static void putLong(String key, long value, String file) {
        prefs(file).edit().putLong(key, value).apply();
    }

    /**
     * Stores the current wall-clock time in milliseconds in the default file; getLong(key) reads
     * it back, with 0 meaning it was never saved.
     */
    public static void saveTimestamp(String key) {
        putLong(key, System.currentTimeMillis());
    }

    public static String getString(String key, String def) {
        return prefs(DEFAULT_FILE).getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs(DEFAULT_FILE).edit().putString(key, value).apply();
    }

    /**
     * Stores the map as a JSON object of strings.
     */
    public static void putMap(String key, HashMap map) {
        // Any value type JSONObject accepts may go in, but getMap returns strings only, so an
        // Integer 5 comes back as "5".
        putString(key, new JSONObject(map).toString());
    }

    /**
     * Returns null when the key is unset or its value is not a JSON object.
     */
    public static HashMap getMap(String key) {
        // A null default keeps an unset key apart from a stored empty string.
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap map = new HashMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                // getString coerces non-string JSON values to text, which is why the returned map
                // holds only strings.
                map.put(name, object.getString(name));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
