/*
 * Serializes all body parameters as one JSON object and sends that text unencrypted as the request
 * body; ApiRequest installs this builder on every request it builds.
 */
package app.net2;

import app.http.MultiValueMap;
import app.http.RequestBody;
import app.http.UrlBuilder;

import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;

import json.JsonObject;

public class PlainBodyBuilder extends RequestBody {

    @SuppressWarnings("unchecked")
    @Override
    public HttpEntity createEntity(UrlBuilder builder, MultiValueMap headers) {
        LinkedHashMap<String, JsonObject> params = (LinkedHashMap<String, JsonObject>) builder.getBodyParams();
        return createStringEntity(new JsonObject(params).toString());
    }
}
