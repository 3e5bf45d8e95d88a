/*
 * Shows a local notification when an alarm fires, but only if the game activity is absent or not
 * running and NotificationFlag.isShown is false. If the activity exists but is in the background,
 * it also sets mWakeUpBackground.
 */
package com.misaza.strategy.army.notification;

import app.notify.NotificationFlag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misaza.strategy.army.UnityPlayerActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 游戏还没启动或者在后台，才处理
        if ((UnityPlayerActivity.sPlayerActivity == null || !UnityPlayerActivity.mIsRunning) && !NotificationFlag.isShown(context)) {

            int ntfType = UserNotificationManager.getNtfType(true);
            // A type of zero or below means there is nothing to show.
            if(ntfType > 0){
                    UserNotificationManager.showNtfOfType(ntfType, true);
                    if (UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning){
                        UnityPlayerActivity.mWakeUpBackground = true;
                    }
            }
        }
    }
}
