package attribution;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Where the app was installed from: the install referrer RftReceiver received.
 */
public abstract class InstallSource {

    private static final String KEY = "install_source";

    public static String getInstallSource(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "");
    }

    public static void setInstallSource(Context context, String referrer) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, referrer).apply();
    }
}
