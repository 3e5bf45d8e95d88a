/*
 * Sends every body parameter of the URL builder as one JSON object in a UTF-8 string entity,
 * ignoring the headers.
 */
package app.http;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class JsonRequestBody extends RequestBody {

    public HttpEntity createEntity(UrlBuilder urlBuilder, MultiValueMap headers) {
        JSONObject payload = new JSONObject(urlBuilder.getBodyParams());
        return this.createStringEntity(payload.toString());
    }
}
