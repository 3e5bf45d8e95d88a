/*
 * Requests the cont/ulct path from the CDN base URL with a token request using BASE_IF auth, and
 * attaches the output of DeviceInfo.encodeDeviceInfo as an extra header. The string body is
 * shifted back by 15 with StringCipher and parsed as JSON; caching is not used, since parseCached
 * returns null.
 */
package config;

import json.JsonObject;

import app.cache.CacheEntry;
import app.http.HttpRequest;
import app.http.Response;
import app.http.StringResponseParser;
import app.net2.ApiConfig;
import app.net2.ApiRequest;
import app.net2.ApiTask;

import android.content.Context;
import android.text.TextUtils;

import crypto.Encoder;
import crypto.StringCipher;

/**
 * Fetches the cont/ulct config, sending the encoded device info as a header.
 *
 */
public class ContConfigRequest extends ApiTask {
    public ContConfigRequest(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected Response doRequest(String transactionId, String url, String... extras) {
        String baseUrl = ApiConfig.getCdnUrl();
        ApiConfig.AuthType authType = ApiConfig.AuthType.BASE_IF;

        HttpRequest request = ApiRequest.createTokenRequest(appContext, baseUrl, authType);
        request.setParser(new StringResponseParser());
        // The header name is kept encoded and decoded at call time.
        request.header2(Encoder.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.encodeDeviceInfo(appContext));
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

            // Undoes a shift of 15 on the body; the result must be valid JSON or the method
            // returns null.
            String plaintext = StringCipher.shift(body, -15);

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
