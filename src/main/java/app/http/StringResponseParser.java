/*
 * Reads a response entity as UTF-8 text, decompressing it first when Content-Encoding contains
 * gzip, and returns the text itself as the body.
 */
package app.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class StringResponseParser extends ResponseParser {
    public StringResponseParser() {
    }

    public String parse(HttpEntity httpEntity) {
        HttpEntity wrapedEntity = httpEntity;
        Header contentEncoding = httpEntity.getContentEncoding();
        if(contentEncoding != null && contentEncoding.getValue() != null && contentEncoding.getValue().contains("gzip")) {
            wrapedEntity = new GzipEntityWrapper(httpEntity);
        }

        // Stays null if reading fails; an empty body returns an empty string, which execute does
        // not treat as an error.
        String body = null;

        try {
            body = EntityUtils.toString(wrapedEntity, "UTF-8");
            if(HttpRequest.DEBUG) {
                rawBody = body;
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return body;
    }
}
