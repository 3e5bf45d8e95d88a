/*
 * Collects headers in a multi-value map and owns a UrlBuilder for subclasses; each header method
 * changes this shared state and returns this so calls can be chained.
 */
package app.http;

import java.net.URI;

public abstract class AbstractRequest implements RequestHeaders {
    MultiValueMap headers;
    UrlBuilder urlBuilder;

    protected AbstractRequest(URI baseUri) {
        this.headers = new LinkedMultiValueMap();
        this.urlBuilder = new UrlBuilder(baseUri);
    }

    /**
     * Appends each media type unless it is already present: accept(a, a, b) stores [a, b], which
     * is later sent as two Accept headers.
     */
    public RequestHeaders accept(String... mediaTypes) {
        for (String accept : mediaTypes) {
            this.headers.addUnique("Accept", accept);
        }

        return this;
    }

    public RequestHeaders acceptEncoding(String... encoding) {
        for (String accept : encoding) {
            this.headers.addUnique("Accept-Encoding", accept);
        }

        return this;
    }

    public RequestHeaders header(String name, Object... values) {
        if (values == null) {
            throw new IllegalArgumentException();
        } else {
            for (Object value : values) {
                this.headers.addUnique(name, value.toString());
            }

            return this;
        }
    }

    /**
     * Replaces any earlier Content-Type values with this one.
     */
    public RequestHeaders contentType(String contentType) {
        this.headers.putSingle("Content-Type", contentType);
        return this;
    }
}
