/*
 * Fluent request object: header, path, query and body-parameter calls accumulate in the inherited
 * map and UrlBuilder. Then get() or post() hands them, with the current body and parser, to a new
 * HttpExecutor and keeps the result. Unless replaced, the body is JSON built from the body
 * parameters and the parser is a JSON parser.
 */
package app.http;

import java.net.URI;

public abstract class HttpRequest extends AbstractRequest {
    // When set, parsers keep the raw response text.
    public static boolean DEBUG = false;
    RequestBody body;
    HttpExecutor executor;
    ResponseParser parser;
    Response response;
    /**
     * Passed to each executor; left at 0, they make it use its 15000 ms and 20000 ms defaults.
     */
    private int connectTimeout;
    private int socketTimeout;

    protected HttpRequest(String url) {
        super(URI.create(url));
        this.body = new JsonRequestBody();
        this.parser = new JsonResponseParser();
    }

    private void execute(int method) {
        // A new executor per call; the previous response is overwritten.
        this.executor = new HttpExecutor();
        this.executor.setConnectTimeout(this.connectTimeout);
        this.executor.setSocketTimeout(this.socketTimeout);
        this.response = this.executor.execute(this.urlBuilder, method, this.headers, this.body, this.parser);
    }

    public HttpRequest withAccept(String... mediaTypes) {
        // The cast holds because accept returns this.
        return (HttpRequest)super.accept(mediaTypes);
    }

    public HttpRequest withAcceptEncoding(String... encoding) {
        return (HttpRequest)super.acceptEncoding(encoding);
    }

    /**
     * Stored as a body parameter, not in the URL; the default JSON body sends all of them as one
     * object, and a repeated name replaces the earlier value.
     */
    public HttpRequest addParam(String name, Object value) {
        this.urlBuilder.addBodyParam(name, value);
        return this;
    }

    public Response get() {
        this.execute(1);
        return this.getResponse();
    }

    /**
     * Null until get() or post() has run.
     */
    public Response getResponse() {
        return this.response;
    }

    public HttpRequest withHeader(String name, Object... values) {
        return (HttpRequest)super.header(name, values);
    }

    public HttpRequest addPathSegment(String pathSegment) {
        this.urlBuilder.addPathSegment(pathSegment);
        return this;
    }

    public Response post() {
        this.execute(2);
        return this.getResponse();
    }

    public HttpRequest addQueryParam(String name, Object value) {
        this.urlBuilder.addQueryParam(name, value);
        return this;
    }

    public HttpRequest setParser(ResponseParser parser) {
        this.parser = parser;
        return this;
    }

    public HttpRequest setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public HttpRequest withContentType(String contentType) {
        return (HttpRequest)super.contentType(contentType);
    }

}
