/*
 * Fetches cfg/tve with a URL request, shifts the body back by 15, and saves its "config" object,
 * its "expired" value, the fetch time and the current app version code to preferences. The full
 * parsed JSON is returned; cached entries are never used.
 */
package config;

import json.JsonObject;

import app.cache.CacheEntry;
import app.http.HttpRequest;
import app.http.Response;
import app.http.StringResponseParser;
import app.net2.ApiRequest;
import app.net2.ApiTask;

import prefs.PrefsHelper;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.util.Utility;

import crypto.StringCipher;

/**
 * Fetches the rv config and stores it in preferences.
 *
 */
public class RvConfigRequest extends ApiTask {
    public RvConfigRequest(Context context) {
        super(context, "cfg/tve");
    }

    @Override
    protected Response doRequest(String transactionId, String url, String... extras) {
        HttpRequest request = ApiRequest.createUrlRequest(appContext, true, "");
        request.setParser(new StringResponseParser());
        Response response = request
                .addPathSegment(url).get();
        return response;
    }

    @Override
    protected JsonObject parseResponse(Response response, String transactionId, String... extras) {
        try {
            if (response == null || response.getBody() == null)
                return null;
            String body = (String) response.getBody();
            if (TextUtils.isEmpty(body))
                return null;

            String plaintext = StringCipher.shift(body, -15);
            JsonObject json = new JsonObject(plaintext);
            // Stored as is with no unit conversion, unlike VipStatusRequest, which multiplies its
            // expiry by 1000.
            long expired = json.getLong("expired");
            // Both keys must be readable; an exception here aborts before anything is written and
            // the method returns null.
            JsonObject config = json.getObject("config");

            PrefsHelper.putString(MyApplication.instance, "key_rv_cfg", config.toString());
            // Records the fetch time in milliseconds next to the expiry so later code can tell how
            // old the config is.
            PrefsHelper.putLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
            PrefsHelper.putLong(MyApplication.instance, "rv_expire_time", expired);

            int curVC = Utility.getAppVersionCode(appContext);
            // Saves the version code of the build that fetched this config, so a config from an
            // older build can be recognised.
            PrefsHelper.putInt(MyApplication.instance, "rv_last_cfg_version", curVC);

            // Parses the plaintext again instead of returning json, so the caller gets a separate
            // object.
            return new JsonObject(plaintext);
        } catch (Exception ex) {
        }
        return null;
    }

    @Override
    protected JsonObject parseCached(CacheEntry cached, String transactionId, String... extras) {
        return null;
    }
}
