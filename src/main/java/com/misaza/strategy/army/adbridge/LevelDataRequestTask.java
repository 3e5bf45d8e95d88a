/*
 * A background task that sends a GET to level/data with the level number. On a 200 answer with a
 * body, it stores the "data" field's text under that level in LevelDataService. Any other answer
 * leaves the stored data unchanged, and the task always returns null.
 */
package com.misaza.strategy.army.adbridge;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.service.LevelDataService;

import app.http.Response;
import app.net2.ApiConfig;
import app.net2.ApiRequest;
import json.JsonObject;
import task.BackgroundTask;

/**
 * Fetches one level's data from the game server and keeps it for LevelBridge.getLevelData.
 */
public class LevelDataRequestTask extends BackgroundTask {

    /**
     * Used both as the query parameter and as the storage key: level 3 is stored under "3".
     */
    private final int level;

    public LevelDataRequestTask(int level) {
        this.level = level;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Response response = ApiRequest.createRequest(MyApplication.instance, ApiConfig.getApiUrl())
                .addPathSegment("level/data").addQueryParam("level", level).get();
        if (response.getStatusCode() == 200 && response.getBody() != null) {
            // The value is stored as its string form, which LevelRecord.getData later returns as
            // is.
            String data = ((JsonObject) response.getBody()).get("data").toString();
            new LevelDataService(MyApplication.instance).saveLevel(String.valueOf(level), data);
        }
        return null;
    }
}
