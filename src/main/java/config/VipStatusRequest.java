/*
 * Fetches cfg/foo unless the stored result is still fresh and force is false, then reads
 * config.vip from the shifted-back body. The vip value, fetch time and expiry are saved to
 * preferences, and vip is sent to Unity's "AdBridge(Clone)" object through OnGetIapStatus.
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
import com.misaza.strategy.army.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import crypto.StringCipher;

/**
 * Get VIP status
 *
 */
public class VipStatusRequest extends ApiTask {
    /**
     * When true, the request is sent even if the stored result is still within its expiry.
     */
    private boolean force;
    public VipStatusRequest(Context context, boolean force) {
        super(context, "cfg/foo");
        this.force = force;
    }

    @Override
    protected Response doRequest(String transactionId, String url, String... extras) {
        long expireTime = PrefsHelper.getLong(MyApplication.instance, "expire_time");
        // Fresh means less than expire_time milliseconds since last_time; e.g. last_time 1000,
        // expire_time 60000 and now 30000 give 29000 < 60000, so no request is made.
        boolean reload = System.currentTimeMillis() - PrefsHelper.getLong(MyApplication.instance, "last_time") >= expireTime;
        if (!force && !reload) {
            // Returning null skips the network call entirely.
            return null;
        }

        HttpRequest request = ApiRequest.createUrlRequest(appContext, true, "");
        request.setParser(new StringResponseParser());
        Response response = request.addPathSegment(url).get();
        // Counts every request actually sent, whether or not it succeeds.
        UnityPlayerActivity.addCheckHillTimes();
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
            // The server value is multiplied by 1000 to match the millisecond clock in the
            // freshness check; e.g. 3600 becomes 3600000, one hour.
            long expired = json.getLong("expired") * 1000L;
            JsonObject config = json.getObject("config");
            int vip = config.getInt("vip");

            MyApplication.instance.getPlayerPrefs();
            PrefsHelper.putInt(MyApplication.instance, "key_hill", vip);
            PrefsHelper.putLong(MyApplication.instance, "last_time", System.currentTimeMillis());
            PrefsHelper.putLong(MyApplication.instance, "expire_time", expired);

            // Unity receives vip as a decimal string, after the preferences have been written.
            UnityPlayer.UnitySendMessage("AdBridge(Clone)", "OnGetIapStatus", String.valueOf(vip));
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
