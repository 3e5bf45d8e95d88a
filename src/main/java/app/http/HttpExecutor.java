/*
 * Turns a URL builder, a numeric method code, a header map and a body into an Apache HttpClient
 * request, runs it, and gathers the outcome into a ResponseImpl. execute builds a fresh client
 * with the configured timeouts and lets createRequest pick the method-specific factory. It then
 * copies the response headers, hands the entity to the given parser and records the status.
 * Failures while sending or reading become negative error codes on the returned response rather
 * than exceptions, and the client's connection manager is shut down after the exchange whether it
 * succeeded or failed.
 */
package app.http;

import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpExecutor {
    /**
     * Replaced by each execute call; the finally block shuts down the connection manager of the
     * client held here.
     */
    private DefaultHttpClient client;
    /**
     * Zero means createClient uses its default: 15000 ms to connect and 20000 ms for socket reads.
     */
    private int connectTimeout = 0;
    private int socketTimeout = 0;

    /**
     * Adds one request header per stored value, so a key mapped to [a, b] is sent as two headers
     * with the same name; values must be Strings or the cast fails.
     */
    private void addHeaders(HttpUriRequest request, MultiValueMap headers) {
        if(headers != null && headers.size() > 0) {
            Iterator entriesIter = headers.entrySet().iterator();

            while(entriesIter.hasNext()) {
                Map.Entry entry = (Map.Entry)entriesIter.next();

                String key = (String)entry.getKey();
                Iterator valueIter = ((List)entry.getValue()).iterator();

                while(valueIter.hasNext()) {
                    String value = (String)valueIter.next();
                    request.addHeader(key, value);
                }
            }
        }
    }

    public Response execute(UrlBuilder urlBuilder, int method, MultiValueMap headers, RequestBody requestBody, ResponseParser responseParser) {
        // A new client for every call, configured from the current timeout fields.
        this.client = this.createClient();
        // An unknown method code makes createRequest return null, and client.execute then fails
        // into one of the catch blocks.
        HttpUriRequest request = this.createRequest(urlBuilder, method, headers, requestBody);
        ResponseImpl response = new ResponseImpl();

        try {
            HttpResponse httpResponse = this.client.execute(request);
            for(Header header : httpResponse.getAllHeaders()) {
                response.addHeader(header.getName(), header.getValue());
            }

            HttpEntity entity = httpResponse.getEntity();
            if(entity != null) {
                // A null result from the parser, such as from an unreadable or unparsable body, is
                // recorded as error -500 instead of a body.
                Object body = responseParser.parse(entity);
                if(body != null) {
                    response.setBody(body);
                } else {
                    response.setErrorCode(-500);
                }

                // The shown parsers keep raw text only when HttpRequest.DEBUG is set.
                response.setRawBody(responseParser.getRawBody());
            } else {
                // A response without an entity is error -400; its status code is still recorded
                // below.
                response.setErrorCode(-400);
            }

            // Reached only when nothing was thrown, so after a failure the status code stays 0.
            response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
        } catch (ClientProtocolException clientProtocolException) {
            clientProtocolException.printStackTrace();
            response.setErrorCode(-100);
        } catch (IOException ioException) {
            ioException.printStackTrace();
            response.setErrorCode(-200);
        } catch (Exception exception) {
            exception.printStackTrace();
            response.setErrorCode(-300);
        } finally {
            try {
                // A failure while shutting down is printed and leaves the response unchanged.
                this.client.getConnectionManager().shutdown();
            } catch (Exception shutdownException) {
                shutdownException.printStackTrace();
            }

        }

        return response;
    }

    public DefaultHttpClient createClient() {
        BasicHttpParams params = new BasicHttpParams();
        // Example: connectTimeout 0 gives a 15000 ms connect timeout and 5000 gives 5000 ms; the
        // socket timeout follows the same rule with 20000 ms.
        if(this.getConnectTimeout() == 0) {
            HttpConnectionParams.setConnectionTimeout(params, 15000);
        } else {
            HttpConnectionParams.setConnectionTimeout(params, this.getConnectTimeout());
        }

        if(this.getSocketTimeout() == 0) {
            HttpConnectionParams.setSoTimeout(params, 20000);
        } else {
            HttpConnectionParams.setSoTimeout(params, this.getSocketTimeout());
        }

        return new DefaultHttpClient(params);
    }

    /**
     * Method codes are 1 GET, 2 POST, 3 PUT, 4 DELETE and 5 OPTIONS; any other value returns null.
     */
    public HttpUriRequest createRequest(UrlBuilder urlBuilder, int method, MultiValueMap headers, RequestBody body) {
        switch(method) {
            case 1:
                return this.createGet(urlBuilder, headers);
            case 2:
                return this.createPost(urlBuilder, headers, body);
            case 3:
                return this.createPut(urlBuilder, headers, body);
            case 4:
                return this.createDelete(urlBuilder, headers);
            case 5:
                return this.createOptions(urlBuilder, headers);
            default:
                return null;
        }
    }

    public HttpUriRequest createDelete(UrlBuilder urlBuilder, MultiValueMap headers) {
        URI uri = urlBuilder.buildUri();
        HttpDelete request = new HttpDelete(uri);
        this.addHeaders(request, headers);
        return request;
    }

    public HttpUriRequest createGet(UrlBuilder urlBuilder, MultiValueMap headers) {
        URI uri = urlBuilder.buildUri();
        HttpGet request = new HttpGet(uri);
        this.addHeaders(request, headers);
        return request;
    }

    public HttpUriRequest createOptions(UrlBuilder urlBuilder, MultiValueMap headers) {
        URI uri = urlBuilder.buildUri();
        HttpOptions request = new HttpOptions(uri);
        this.addHeaders(request, headers);
        return request;
    }

    public HttpUriRequest createPost(UrlBuilder urlBuilder, MultiValueMap headers, RequestBody body) {
        URI uri = urlBuilder.buildUri();
        HttpPost request = new HttpPost(uri);
        this.addHeaders(request, headers);
        // Only POST and PUT carry a body; a null body, or a null entity from createEntity, sends
        // the request without one.
        if(body != null) {
            HttpEntity entity = body.createEntity(urlBuilder, headers);
            if(entity != null) {
                request.setEntity(entity);
            }
        }

        return request;
    }

    public HttpUriRequest createPut(UrlBuilder urlBuilder, MultiValueMap headers, RequestBody body) {
        URI uri = urlBuilder.buildUri();
        HttpPut request = new HttpPut(uri);
        this.addHeaders(request, headers);
        if(body != null) {
            HttpEntity entity = body.createEntity(urlBuilder, headers);
            if(entity != null) {
                request.setEntity(entity);
            }
        }

        return request;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
