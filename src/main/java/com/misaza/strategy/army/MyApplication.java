/*
 * Runs once per process before any activity. It stores itself in instance so static helpers can
 * reach a context. It then sets the server and log URLs and the app key, sets up the disk cache
 * under the package name and app version, and starts the Firebase helper and the notification
 * manager.
 */
package com.misaza.strategy.army;

import android.app.Application;
import android.content.SharedPreferences;

import com.misaza.strategy.army.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.army.notification.UserNotificationManager;

import app.analytics.DeviceInfoUtil;
import app.cache.DiskCacheManager;
import app.net2.ApiConfig;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls, so code that reads MyApplication.instance, such as
        // UnityPlayerActivity.getUserId_2, finds it.
        instance = this;
        ApiConfig.setBaseUrl(getString(R.string.server_url));
        ApiConfig.setLogUrl(getString(R.string.log_url));
        ApiConfig.setAppKeys(getString(R.string.app_key), null);
        DiskCacheManager.init(this, getPackageName(), DeviceInfoUtil.getAppVersion(this));
        FirebaseAnalyticsHelper.getInstance(this);
        UserNotificationManager.Init();
    }

    /**
     * The preferences file Unity's PlayerPrefs write to, shared with the game.
     */
    public SharedPreferences getPlayerPrefs() {
        // The file name is the package name followed by ".v2.playerprefs".
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }
}
