/*
 * Fetches cfg/test and, on a 200 answer with a body, stores the config, group, expiry and fetch
 * time under the keys TestingConfig reads. reload raises TestingConfig.mLoadingTestConfig before
 * the task starts, and onPostExecute lowers it, so the flag marks a reload in flight.
 */
package com.misaza.strategy.army.unityInterface;

import com.misaza.strategy.army.MyApplication;

import app.http.Response;
import app.net2.ApiConfig;
import app.net2.ApiRequest;
import json.JsonObject;
import prefs.PrefsHelper;
import task.BackgroundTask;

/**
 * Reloads the test config from the game server into the keys TestingConfig reads.
 */
class TestConfigReloadTask extends BackgroundTask {

    /** Starts the reload; TestingConfig starts no other until this one has ended. */
    void reload() {
        // The flag is raised before executeTask so that it is already set while the background
        // work runs.
        TestingConfig.mLoadingTestConfig = true;
        executeTask();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Response response = ApiRequest.createRequest(MyApplication.instance, ApiConfig.getApiUrl())
                .addPathSegment("cfg/test").get();
        if (response.getStatusCode() == 200 && response.getBody() != null) {
            JsonObject json = (JsonObject) response.getBody();
            // The config object is stored as JSON text.
            PrefsHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG, json.get("config").toString());
            PrefsHelper.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP, json.getString("group"));
            PrefsHelper.putLong(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, json.getLong("expire"));
            // The update time comes from the device clock at fetch time, not from the server.
            PrefsHelper.putLong(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Also cleared after a non-200 answer, so a failed reload does not block the next one.
        TestingConfig.mLoadingTestConfig = false;
    }
}
