package app.analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id from the system settings, for devices where Play services can't give
 * it.
 */
public abstract class AdIdProvider {

    /** The same facts Play services' client gives. */
    public static final class AdIdInfo extends AdvertisingIdClient.Info {
        AdIdInfo(String id, boolean limitAdTracking) {
            super(id, limitAdTracking);
        }
    }

    /** Returns null when the settings hold no advertising id. */
    public static AdIdInfo getAdIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        boolean limit = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return new AdIdInfo(id, limit);
    }
}
