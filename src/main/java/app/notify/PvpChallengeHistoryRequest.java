package app.notify;

import android.content.Context;

import app.cache.CacheEntry;
import app.http.HttpRequest;
import app.http.Response;
import app.net2.ApiConfig;
import app.net2.ApiRequest;
import app.net2.ApiTask;
import json.JsonObject;

/**
 * Asks the game server whether this player was attacked in PvP since the last attack shown.
 * fetch() gives the challenger's name, or null when there was no newer attack or no answer.
 */
public class PvpChallengeHistoryRequest extends ApiTask {

    private final String token;
    private final long lastShowTime;

    public PvpChallengeHistoryRequest(Context context, String token, long lastShowTime) {
        super(context, "pvp/history");
        this.token = token;
        this.lastShowTime = lastShowTime;
    }

    @Override
    protected Response doRequest(String tag, String url, String... args) {
        HttpRequest request = ApiRequest.createRequest(appContext, ApiConfig.getApiUrl());
        return request.addPathSegment(url)
                .addQueryParam("token", token)
                .addQueryParam("since", lastShowTime)
                .get();
    }

    @Override
    protected Object parseResponse(Response response, String url, String... args) {
        // Assumes a JSON object body. Without a "name" the result is null, the same as no newer
        // attack.
        return ((JsonObject) response.getBody()).optString("name", null);
    }

    @Override
    protected Object parseCached(CacheEntry entry, String url, String... args) {
        // A cached answer always counts as no answer, so every check goes to the server.
        return null;
    }
}
