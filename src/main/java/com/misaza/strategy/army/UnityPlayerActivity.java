/*
 * Hosts the Unity player view and keeps static state that other code reads: sPlayerActivity is set
 * in onCreate, and mIsRunning is true from onResume until onPause. onCreate also loads the test
 * config, starts the remote config fetch and, when launched from a notification, passes its type
 * on. onStop schedules an hourly alarm to AlarmReceiver.
 */
package com.misaza.strategy.army;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.misaza.strategy.army.config.RemoteConfigHelper;
import com.misaza.strategy.army.notification.AlarmReceiver;
import com.misaza.strategy.army.notification.UserNotificationManager;
import com.misaza.strategy.army.unityInterface.TestingConfig;
import com.unity3d.player.UnityPlayer;

import app.analytics.DeviceInfoUtil;
import app.notify.NotificationBuilder;

public class UnityPlayerActivity extends Activity {

    public static UnityPlayerActivity sPlayerActivity;
    public static boolean mIsRunning;
    public static boolean mWakeUpBackground;

    protected UnityPlayer mUnityPlayer;
    public String mConfigString;

    /**
     * The user id the game stored, or "" before it has stored one.
     */
    public static String getUserId_2() {
        // Depends on MyApplication.onCreate having set instance.
        return DeviceInfoUtil.getUserId(MyApplication.instance);
    }

    /** The app's version code. */
    public static int getVersionCode() {
        // Throws NumberFormatException if the stored version is not a decimal integer.
        return Integer.parseInt(DeviceInfoUtil.getAppVersion(MyApplication.instance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPlayerActivity = this;
        // The UnityPlayer is built on this activity and fills the whole content view.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mConfigString = TestingConfig.getConfig();
        RemoteConfigHelper.fetchConfig();
        // hasExtra is needed because getIntExtra's default of 0 cannot tell a missing extra from
        // type 0.
        if (getIntent().hasExtra(NotificationBuilder.EXTRA_TYPE)) {
            UserNotificationManager.launchFromNotification(getIntent().getIntExtra(NotificationBuilder.EXTRA_TYPE, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
    }

    /**
     * While the game is away, AlarmReceiver checks every hour or so whether a local notification
     * is due.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Each stop builds the same intent with request code 0, so FLAG_UPDATE_CURRENT returns the
        // same PendingIntent. setInexactRepeating then replaces the earlier alarm instead of
        // adding another. The first alarm fires about an hour after the stop.
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, alarm);
    }
}
