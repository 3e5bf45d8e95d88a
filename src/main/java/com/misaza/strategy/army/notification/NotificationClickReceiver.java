/*
 * Reacts to a notification tap by starting UnityPlayerActivity, then after one second on a Timer
 * thread logs an ntf_click event. It also sends ShowHomePageDialog with the module number to the
 * Unity object CloudMessageController(Clone). MyFirebaseMessagingService writes the module extra
 * under its moduleKey.
 */
package com.misaza.strategy.army.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.analytics.FirebaseAnalyticsHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Modules 1, 2 and 3 each log ext "1@n" and pass n to Unity, so module "2" gives "1@2" and the
     * argument "2"; any other module does nothing.
     */
    public void handleNotificationClick(String moduleName, Context context){

        Bundle logData = new Bundle();
        if(moduleName.equals("1")){
            logData.putString("ext", "1@1");

            // 统计点击
            FirebaseAnalyticsHelper.getInstance(context);
            FirebaseAnalyticsHelper.sendEvent("ntf_click", logData);

            // 延时加载
            UnityPlayer.UnitySendMessage("CloudMessageController(Clone)", "ShowHomePageDialog", "1");
        }else if(moduleName.equals("2")){
            logData.putString("ext", "1@2");

            // 统计点击
            FirebaseAnalyticsHelper.getInstance(context);
            FirebaseAnalyticsHelper.sendEvent("ntf_click", logData);

            // 延时加载
            UnityPlayer.UnitySendMessage("CloudMessageController(Clone)", "ShowHomePageDialog", "2");
        } else if(moduleName.equals("3")){
            logData.putString("ext", "1@3");

            // 统计点击
            FirebaseAnalyticsHelper.getInstance(context);
            FirebaseAnalyticsHelper.sendEvent("ntf_click", logData);

            // 延时加载
            UnityPlayer.UnitySendMessage("CloudMessageController(Clone)", "ShowHomePageDialog", "3");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = new Intent(context, UnityPlayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
        context.startActivity(activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // The one-second delay gives the activity and Unity time to come up before the message is
        // sent. The timer is cancelled after its one task, so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Without a module extra, the activity is still started but Unity gets no message.
                if(intent.hasExtra(MyFirebaseMessagingService.moduleKey)){
                    // 然后调用下unity
                    handleNotificationClick(intent.getStringExtra(MyFirebaseMessagingService.moduleKey),context);
                }
                timer.cancel();
            }
        }, 1000);



    }
}
