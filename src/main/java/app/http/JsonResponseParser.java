/*
 * Reads a response entity as UTF-8 text, decompressing it first when Content-Encoding contains
 * gzip, and parses it into a JSONObject, returning null on any read or parse failure.
 */
package app.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser extends ResponseParser {
    public JsonResponseParser() {}

    public JSONObject parse(HttpEntity httpEntity) {
        HttpEntity wrapedEntity = httpEntity;
        Header contentEncoding = httpEntity.getContentEncoding();
        // A substring check, so values such as x-gzip also select decompression.
        if (contentEncoding != null && contentEncoding.getValue() != null && contentEncoding.getValue().contains("gzip")) {
            wrapedEntity = new GzipEntityWrapper(httpEntity);
        }
        JSONObject json = null;

        try {
            String body = EntityUtils.toString(wrapedEntity, "UTF-8");
            if (HttpRequest.DEBUG) {
                rawBody = body;
            }

            // Bodies under three characters, such as empty text or {}, yield null, which execute
            // records as error -500.
            if (body != null && body.length() >= 3) {
                json = new JSONObject(body);
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        } catch (JSONException jsonParseException) {
            jsonParseException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return json;
    }
}
