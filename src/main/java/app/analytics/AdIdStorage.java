package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the advertising id once it has been read, so later headers need not read it again.
 */
public class AdIdStorage {
    private final SharedPreferences prefs;

    private AdIdStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_id", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new object, but all of them use the same "ad_id" preferences file.
     */
    public static AdIdStorage getInstance(Context context) {
        return new AdIdStorage(context);
    }

    public String getAdId() {
        // Gives an empty string, not null, when nothing was saved.
        return prefs.getString("id", "");
    }

    public void saveAdId(String id, boolean limitAdTracking) {
        // apply() writes to disk in the background. Reads in this process see the new values at
        // once.
        prefs.edit().putString("id", id).putBoolean("limit_ad_tracking", limitAdTracking).apply();
    }
}
