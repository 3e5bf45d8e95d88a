/*
 * Sends the "data" entry of the body parameters as transformed, encrypted text, or sends an empty
 * body when that entry is absent.
 */
package app.net2;

import app.http.MultiValueMap;
import app.http.RequestBody;
import app.http.UrlBuilder;

import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;

import json.JsonObject;
import codec.StringCipher;
import device.SecurityUtil;

public class EncodedBodyBuilder extends RequestBody {

    @SuppressWarnings("unchecked")
    @Override
    public HttpEntity createEntity(UrlBuilder builder, MultiValueMap headers) {
        LinkedHashMap<String, JsonObject> params = (LinkedHashMap<String, JsonObject>) builder.getBodyParams();
        JsonObject json;
        // A null parameter map throws here and is handled the same way as a missing "data" entry.
        try {
            json = params.get("data");
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        String content = json == null ? "" : StringCipher.encrypt(SecurityUtil.transform(json.toString()), 15);
        return createStringEntity(content);
    }

}
