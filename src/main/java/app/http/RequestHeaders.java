package app.http;

/**
 * The header setters a request offers; each returns the request so calls can be chained.
 */
public interface RequestHeaders {
    RequestHeaders accept(String... mediaTypes);

    RequestHeaders acceptEncoding(String... encoding);

    /**
     * Several values can be given for one header name, and they need not be strings.
     */
    RequestHeaders header(String name, Object... values);

    RequestHeaders contentType(String contentType);
}
