/*
 * Builds and posts local notifications that reopen UnityPlayerActivity with their type, and reads
 * their texts by index from string-array resources. On Android O and later, show first creates the
 * channel. It then uses the type as the notification id, the PendingIntent request code and the
 * cancel-intent argument, so each type has at most one notification shown, and posting a type
 * again replaces it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.notification.NotificationBroadcastReceiver;
import com.misaza.strategy.army.notification.UserNotificationManager;

/**
 * Posts the game's local notifications and picks their texts.
 */
public abstract class NotificationBuilder {

    /** The extra that carries a tapped notification's type to UnityPlayerActivity. */
    public static final String EXTRA_TYPE = "notification_type";

    /**
     * Posts the notification under its type's id on the app's channel. Unless ignoreSwitch is
     * set, nothing is posted while the player has turned notifications off.
     */
    public static void show(Context context, int type, String title, String content, boolean ignoreSwitch) {
        // With ignoreSwitch set, the player's switch is not consulted at all.
        if (!ignoreSwitch && !UserNotificationManager.isNotificationOn()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id comes from the notification_title string and its visible name from
            // app_name. Creating a channel that already exists keeps it, so doing this on every
            // post is allowed.
            String channelId = context.getString(R.string.notification_title);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // The type rides along as an extra that UnityPlayerActivity.onCreate reads. CLEAR_TOP
        // brings an existing instance to the front instead of stacking a new one.
        Intent open = new Intent(context, UnityPlayerActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With a request code equal to the type, each type gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, type, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(NotificationBroadcastReceiver.createCancelIntent(context, type));
        manager.notify(type, builder.build());
    }

    public static String getDefaultTitle(Context context, int index) {
        // index must fall within the array, or ArrayIndexOutOfBoundsException is thrown.
        return context.getResources().getStringArray(R.array.default_titles)[index];
    }

    public static String getDefaultContent(Context context, int index) {
        return context.getResources().getStringArray(R.array.default_contents)[index];
    }

    /** The title names the challenger. */
    public static String getPvpAttackTitle(Context context, int index, String challenger) {
        // The array entry is a format string, and challenger fills its first placeholder.
        return String.format(context.getResources().getStringArray(R.array.pvp_attack_titles)[index], challenger);
    }

    public static String getPvpAttackContent(Context context, int index) {
        return context.getResources().getStringArray(R.array.pvp_attack_contents)[index];
    }
}
