package attribution;

import android.content.Context;

import prefs.PrefsHelper;

/**
 * Where the app was installed from: the install referrer RftReceiver received.
 */
public abstract class InstallSource {

    private static final String KEY = "install_source";

    public static String getInstallSource(Context context) {
        // Nothing is stored until RftReceiver's ReferrerTask has run.
        return PrefsHelper.getString(context, KEY);
    }

    public static void setInstallSource(Context context, String referrer) {
        // A later referrer overwrites the earlier one.
        PrefsHelper.putString(context, KEY, referrer);
    }
}
