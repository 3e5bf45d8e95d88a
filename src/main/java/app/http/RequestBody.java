/*
 * Base for request bodies: subclasses turn the URL builder's parameters and the headers into an
 * entity, usually through createStringEntity.
 */
package app.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public abstract class RequestBody {
    public RequestBody() {
    }

    /**
     * Returns null when UTF-8 is unsupported, which POST and PUT treat as no body.
     */
    protected StringEntity createStringEntity(String body) {
        try {
            return new StringEntity(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract HttpEntity createEntity(UrlBuilder urlBuilder, MultiValueMap headers);
}
