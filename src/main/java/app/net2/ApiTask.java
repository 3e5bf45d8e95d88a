/*
 * Serves parsed results for one request key from a cache or from the network. fetch checks the
 * cache first, revalidates expired entries with the stored tag and falls back to cached data when
 * the network fails. request reads only the cache, and fetchNetwork reads only the network.
 * Subclasses supply the request and both parsers, while checkResponse records each outcome in
 * status.
 */
package app.net2;

import app.cache.CacheEntry;
import app.cache.CacheFacade;
import app.http.Response;

import android.content.Context;

import com.google.protobuf.micro.MessageMicro;

public abstract class ApiTask {

    protected Context appContext;
    protected String request;
    protected int status;

    public ApiTask(Context ctx, String req) {
        this.request = req;
        // A null context is allowed and leaves appContext null; otherwise only the application
        // context is kept.
        if (ctx != null) {
            appContext = ctx.getApplicationContext();
        }
    }

    /**
     * The method argument is ignored, so the lookup is always keyed on the request field plus
     * args.
     */
    protected CacheEntry findCache(String method, String... args) {
        return CacheFacade.load(request, args);
    }

    public Object request(String... args) {
        CacheEntry entry = findCache(request, args);
        if (entry != null) {
            return parseCached(entry, request, args);
        }
        return null;
    }

    // Uses the cache while it is fresh; an expired entry is revalidated and a 304 keeps it for another period.
    public Object fetch(String... args) {
        CacheEntry entry = findCache(request, args);
        Object data = null;
        if (entry != null) {
            if (entry.isExpired()) {
                Response response = doRequest(entry.getTag(), request, args);
                if (checkResponse(response)) {
                    data = parseResponse(response, request, args);
                } else {
                    data = parseCached(entry, request, args);
                    // Only parsed data is saved back: writing null would lose the entry.
                    if (data != null && response != null && response.getStatusCode() == 304) {
                        // When the server gives no expiry, the entry is kept for 21,600,000 ms,
                        // which is 6 hours. The cast below requires parseCached to return a
                        // MessageMicro on this path.
                        long timeout = response.getExpiresMillis() == 0 ? 21600000L
                                : response.getExpiresMillis();
                        entry.write((MessageMicro) data, timeout);
                    }
                }
            } else {
                data = parseCached(entry, request, args);
                // A fresh entry that cannot be parsed is requested again without a tag, as if no
                // cache existed.
                if (data == null) {
                    Response response = doRequest(null, request, args);
                    if (checkResponse(response)) {
                        data = parseResponse(response, request, args);
                    }
                }
            }
        } else {
            Response response = doRequest(null, request, args);
            if (checkResponse(response)) {
                data = parseResponse(response, request, args);
            }
        }
        return data;
    }

    public Object fetchNetwork(String... args) {
        Response response = doRequest(null, request, args);
        if (checkResponse(response)) {
            return parseResponse(response, request, args);
        }
        return null;
    }

    protected abstract Response doRequest(String tag, String url,
                                          String... args);

    protected abstract Object parseCached(CacheEntry entry, String url, String... args);

    protected abstract Object parseResponse(Response response, String url,
                                            String... args);

    /**
     * status becomes 0 when there is no response, the error code when that code is negative or the
     * body is null, and the HTTP status otherwise. Only 200 counts as success. A 304 without a
     * body therefore records its error code, but fetch still sees the 304 through getStatusCode.
     */
    protected boolean checkResponse(Response response) {
        if (response == null) {
            status = 0;
            return false;
        }
        if (response.getErrorCode() >= 0 && response.getBody() != null) {
            status = response.getStatusCode();
            return status == 200;
        } else {
            status = response.getErrorCode();
            return false;
        }
    }
}
