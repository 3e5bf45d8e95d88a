package app.notify;

import android.app.NotificationChannel;

/**
 * Builds the notification channels the app posts on (Android O and later).
 */
public abstract class ChannelFactory {

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
