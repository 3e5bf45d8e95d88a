/*
 * Reads Firebase Remote Config values for the game and sends some results on to analytics and
 * Unity. fetchConfig starts the work: it calls init if needed, fetches and activates values, then
 * runs updateLevelConfig and CheckPreditionEvent. updateLevelConfig hands the "update_state" value
 * to setUpdateState, which stores it for getUpdateState and sends it to a Unity object. The typed
 * getters read the shared static instance and return a fixed fallback while it is still null.
 */
package com.misaza.strategy.army.config;

import prefs.PrefsHelper;

import android.os.Bundle;

import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.analytics.FirebaseAnalyticsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;

public class RemoteConfigHelper {

    private static FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * -1 means no fetch has finished since init; otherwise it holds the last "update_state" value.
     */
    private static long UpdateState = -1;

    public static void CheckPreditionEvent()
    {
        // Reads the instance without a null check, so fetchConfig must have initialised it first;
        // when the flag is true it logs four separate events.
        if (mFirebaseRemoteConfig.getBoolean("will_pay")) {
            FirebaseAnalyticsHelper.sendEvent("will_pay_1", new Bundle());
            FirebaseAnalyticsHelper.sendEvent("will_pay_2", new Bundle());
            FirebaseAnalyticsHelper.sendEvent("will_pay_3", new Bundle());
            FirebaseAnalyticsHelper.sendEvent("will_pay_4", new Bundle());
        }
    }

    static void runLevelConfigUpdate() {
        updateLevelConfig();
    }

    public static void fetchConfig() {

        if (mFirebaseRemoteConfig == null) {
            init();
        }

        if (mFirebaseRemoteConfig == null) {
            return;
        }

        // Uses the cached "cache_expiration" value, or the default from the defaults file, as the
        // maximum age for the fetch cache.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        int lastVersion = PrefsHelper.getInt(UnityPlayerActivity.sPlayerActivity, "remote_last_version", 0);
        int versionCode = UnityPlayerActivity.getVersionCode();
        // After an app update the saved version differs, so an expiration of 0 forces a fresh
        // fetch instead of reusing cached values.
        if (versionCode != lastVersion) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
            // Fetched values take effect only once activated.
            .onSuccessTask(new SuccessContinuation<Void, Boolean>() {
                @Override
                public Task<Boolean> then(Void unused) {
                    return mFirebaseRemoteConfig.activate();
                }
            })
            .addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    // The version is saved only once the fetched values are active, so a failed
                    // fetch is retried uncached on the next launch.
                    if (task.isSuccessful()) {
                        PrefsHelper.putInt(UnityPlayerActivity.sPlayerActivity, "remote_last_version", versionCode);
                    }
                    // These run after both success and failure, so on failure they read whatever
                    // values were active before, or the defaults.
                    runLevelConfigUpdate();
                    CheckPreditionEvent();
                }
            });
    }

    public static int getIapGuideTestType() {
        return getValueByKey("ipso_test_mode", 1);
    }

    public static int getAdTestType() {
        return getValueByKey("almt_test_type", 1);
    }

    public static int getPurchasedGuideTestType() {
        return getValueByKey("pchd_guide_type", 1);
    }

    public static int getAdLimitCount() {
        return getValueByKey("adv_cnt", 0);
    }


    public static int getAdLimitTime() {
        return getValueByKey("adlmt_time", 0);
    }

    public static long getUpdateState() {
        return UpdateState;
    }

    private static void resetUpdateState() {
        UpdateState = -1;
    }

    private static void setUpdateState(long stateValue) {
        UpdateState = stateValue;
        // The value reaches Unity as a string, sent to the TryShowUpdateGuideDialog method on the
        // object named "GameControl(Clone)".
        UnityPlayer.UnitySendMessage("GameControl(Clone)", "TryShowUpdateGuideDialog", String.valueOf(stateValue));

    }

    /**
     * Clears the update state so getUpdateState returns -1 until a fetch completes, then installs
     * defaults from R.xml.remote_config_defaults.
     */
    public static void init() {
        resetUpdateState();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Builds default settings; neither async call is awaited, so a fetch started right after
        // init runs without waiting for them.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static String getStringByKey(String key) {
        String value = "";
        if (mFirebaseRemoteConfig != null) {
            value =  mFirebaseRemoteConfig.getString(key);
        }
        return value;
    }

    /**
     * The default is used only before init; after that the value comes from Remote Config or its
     * defaults file, narrowed from long to int.
     */
    public static int getValueByKey(String key, int defaul){
        int value = defaul;
        if (mFirebaseRemoteConfig != null) {
            value = (int) mFirebaseRemoteConfig.getLong(key);
        }
        return value;
    }


    public static int getValueByKey(String key){
        return getValueByKey(key, 0);
    }

    public static boolean isKeyEnable(String key) {
        boolean enable = false;
        if (mFirebaseRemoteConfig != null) {
            enable = mFirebaseRemoteConfig.getBoolean(key);
        }
        return enable;
    }

    public static boolean isUserBehaviorLogEnable() {
        return isKeyEnable("user_behavior_log_enable");
    }



    private static void updateLevelConfig() {
        // These three reads discard their results; only "update_state" has an effect here.
        mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        mFirebaseRemoteConfig.getBoolean("evt_rvc_on");
        mFirebaseRemoteConfig.getString("evt_maps");
        setUpdateState(mFirebaseRemoteConfig.getLong("update_state"));

    }
}
