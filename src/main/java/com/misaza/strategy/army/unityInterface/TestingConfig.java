/*
 * Returns the stored test configuration string and group from preferences, and starts a
 * TestConfigReloadTask reload when a reload is forced, the stored string is empty or its age
 * exceeds the stored expiry; callers get the value already stored, not a reloaded one.
 */
package com.misaza.strategy.army.unityInterface;

import android.text.TextUtils;

import com.misaza.strategy.army.MyApplication;
import prefs.PrefsHelper;

public class TestingConfig {

    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String getTestGroup() {
        return PrefsHelper.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    /**
     * While this is true, queryConfig starts no new reload task.
     */
    static boolean mLoadingTestConfig = false;

    public static String queryConfig(boolean forceReload) {

        String ret = PrefsHelper.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastUpdateTime = PrefsHelper.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = PrefsHelper.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);

        // Start a background reload when forced, missing, or expired (expire time is in seconds)
        if (forceReload || TextUtils.isEmpty(ret) || (System.currentTimeMillis() - lastUpdateTime) > expireTime * 1000) {
            // Example: an expiry of 3600 triggers a reload once the last update is more than
            // 3,600,000 ms old.
            if (!mLoadingTestConfig) {
                new TestConfigReloadTask().reload();
            }
        }
        return ret;
    }

    /**
     * Same check as getConfig, with the result discarded.
     */
    public static void refreshConfig() {
        queryConfig(false);
    }
}
