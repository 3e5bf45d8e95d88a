/*
 * Builds a broadcast PendingIntent that carries a notification ID under the
 * "notification_cancelled" action, and receives that broadcast, reading the ID back with -1 as the
 * default.
 */
package com.misaza.strategy.army.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent createCancelIntent(Context context, int id){
        Intent cancelIntent = new Intent(context, NotificationBroadcastReceiver.class);
        cancelIntent.setAction("notification_cancelled");
        cancelIntent.putExtra("notification_id",id);
        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier intent of this kind, so only
        // the most recently created one stays valid.
        return PendingIntent.getBroadcast(context, 0,cancelIntent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("notification_cancelled")) {
            int notificationId = intent.getIntExtra("notification_id", -1);
        }
    }
}
