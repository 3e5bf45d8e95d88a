/*
 * Stores the time a notification was last shown and compares it with now by calendar day.
 */
package app.notify;

import android.content.Context;

import com.misaza.strategy.army.util.Utility;

import prefs.PrefsHelper;

/**
 * Remembers whether a local notification was already shown today.
 */
public abstract class NotificationFlag {

    private static final String KEY_SHOWN_TIME = "ntf_flag_shown_time";

    public static boolean isShown(Context context) {
        // Compares calendar days, not a 24-hour span: markShown at 23:59 followed by isShown at
        // 00:01 the next day gives false.
        return Utility.isSameDay(System.currentTimeMillis(), PrefsHelper.getLong(context, KEY_SHOWN_TIME));
    }

    public static void markShown(Context context) {
        PrefsHelper.putLong(context, KEY_SHOWN_TIME, System.currentTimeMillis());
    }
}
