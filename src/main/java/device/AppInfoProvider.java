package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.notification.NotificationUtil;

import java.util.UUID;

import app.analytics.DeviceInfoUtil;

/**
 * Facts about this install and this run of the app. Cheap to create; what must last the whole
 * process is static.
 */
public class AppInfoProvider {

    /**
     * Made once when the class loads, so every instance in a process returns the same key and a
     * new process gets a new one.
     */
    private static final String SESSION_KEY = UUID.randomUUID().toString();
    /**
     * Null until the first getLiValue call in this process; read and written only under the class
     * lock.
     */
    private static Long sLaunchInterval;

    private final Context context;
    private final SharedPreferences prefs;

    private AppInfoProvider(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static AppInfoProvider getInstance(Context context) {
        // getToken casts this context to MyApplication, so it must be the application context; it
        // also keeps a passed Activity from being held.
        return new AppInfoProvider(context.getApplicationContext());
    }

    public String getUserId() {
        return DeviceInfoUtil.getUserId(context);
    }

    /** The user token the game recorded through UserNotificationManager.recordUserToken. */
    public String getToken() {
        return ((MyApplication) context).getPlayerPrefs().getString(NotificationUtil.PREF_KEY_USER_TOKEN, "");
    }

    /** When the app was first installed, in milliseconds. */
    public long getIntervalTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager can't find this package.
            return 0L;
        }
    }

    /** Milliseconds between the previous run's start and this one's, 0 on the first run. */
    public long getLiValue() {
        // Each call has its own instance, so the once-per-process value is guarded by the class.
        synchronized (AppInfoProvider.class) {
            if (sLaunchInterval == null) {
                long now = System.currentTimeMillis();
                long last = prefs.getLong("last_launch", 0L);
                // The new time is stored before the interval is kept, so the next process measures
                // from this run; last 1000 and now 61000 give 60000.
                prefs.edit().putLong("last_launch", now).apply();
                sLaunchInterval = last == 0L ? 0L : now - last;
            }
            return sLaunchInterval;
        }
    }

    /** A key for this run of the app. */
    public String getSessionKey() {
        return SESSION_KEY;
    }

    /** The version code the app was first run with. */
    public String getIv() {
        String version = prefs.getString("initial_version", null);
        if (version == null) {
            version = DeviceInfoUtil.getAppVersion(context);
            // Stored on the first call only, so later updates of the app don't change what is
            // returned.
            prefs.edit().putString("initial_version", version).apply();
        }
        return version;
    }
}
