/*
 * Static get/put pairs over the default SharedPreferences, which are looked up from the given
 * Context on every call. Writes use apply, so they are queued for disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's own preferences (the default SharedPreferences).
 */
public abstract class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply returns before the value is on disk, but a read right after sees it, because the
        // in-memory copy is updated first.
        prefs(context).edit().putInt(key, value).apply();
    }

    /** 0 when nothing is stored. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** "" when nothing is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
