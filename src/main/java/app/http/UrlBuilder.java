/*
 * Collects path segments, query parameters and body parameters for one request. It builds the
 * final URI by appending the path and the encoded query to the base URI's text. Both parameter
 * maps are LinkedHashMaps, so a repeated key keeps its first position but takes the latest value.
 * Body parameters are only stored here and are read by request bodies through getBodyParams.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UrlBuilder {
    private URI baseUri;
    private LinkedHashMap bodyParams;
    private LinkedHashMap queryParams;
    private List pathSegments;

    public UrlBuilder(URI baseUri) {
        this.pathSegments = new ArrayList();
        this.queryParams = new LinkedHashMap();
        this.bodyParams = new LinkedHashMap();
        this.baseUri = baseUri;
    }

    /**
     * Each segment gets a leading slash and is appended without encoding: [v1, items] gives
     * /v1/items.
     */
    private String buildPath() {
        if(this.pathSegments != null && this.pathSegments.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator segmentIter = this.pathSegments.iterator();

            while(segmentIter.hasNext()) {
                String pathSegment = (String)segmentIter.next();
                builder.append("/");
                builder.append(pathSegment);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    private String buildPathAndQuery() {
        StringBuilder urlBuilder = new StringBuilder(this.buildPath());
        String query = this.buildQueryString();
        if(query != null && query.length() > 0) {
            urlBuilder.append("?");
            urlBuilder.append(query);
        }

        return urlBuilder.toString();
    }

    public void addBodyParam(String key, Object value) {
        this.bodyParams.put(key, value);
    }

    public void addPathSegment(String pathSegment) {
        this.pathSegments.add(pathSegment);
    }

    public void addQueryParam(String key, Object value) {
        this.queryParams.put(key, value);
    }

    /**
     * Only values are URL-encoded, with spaces as +, while keys are appended as they are. Example:
     * {q=a b, n=2} gives q=a+b&n=2.
     */
    public String buildQueryString() {
        if(this.queryParams != null && this.queryParams.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            Iterator entryIter = this.queryParams.entrySet().iterator();

            while(entryIter.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIter.next();
                try {
                    String key = (String)entry.getKey();
                    Object value = entry.getValue();
                    // A pair with a null key or value is skipped with its separator.
                    if(key != null && value != null) {
                        if(index > 0) {
                            builder.append("&");
                        }
                        builder.append(key);
                        builder.append("=");
                        builder.append(URLEncoder.encode(value.toString(), "utf-8"));
                        ++index;
                    }
                } catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Example: base /api, segments [v1] and query {q=x} give /api/v1?q=x; characters illegal in a
     * URI, such as a space in a segment, make URI.create throw IllegalArgumentException.
     */
    public URI buildUri() {
        String url = this.baseUri.toString() + this.buildPathAndQuery();
        return URI.create(url);
    }

    /**
     * Returns the field itself rather than a copy, so later addBodyParam calls show up in it.
     */
    public LinkedHashMap getBodyParams() {
        return this.bodyParams;
    }
}
