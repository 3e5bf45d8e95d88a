package app.analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads the advertising id from the system settings, for devices where Play services can't give
 * it.
 */
public abstract class AdIdProvider {

    /**
     * Holds what getAdIdInfo read. Both fields are fixed once built.
     */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /** Returns null when the settings hold no advertising id. */
    public static AdIdInfo getAdIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        // An absent setting and an empty one both count as no id.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // A missing limit_ad_tracking setting reads as 0, so tracking is not limited. Any nonzero
        // value limits it.
        boolean limit = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return new AdIdInfo(id, limit);
    }
}
