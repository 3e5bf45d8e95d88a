/*
 * Turns a response entity into a JsonObject, unzipping it first when its Content-Encoding mentions
 * gzip. It returns null when reading or parsing fails.
 */
package app.net2;

import app.http.HttpRequest;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import json.JsonObject;
import json.ReportException;

public class ResponseParser extends app.http.ResponseParser {
   @Override
   public  JsonObject parse(HttpEntity entity) {
        HttpEntity realEntity = null;
        Header typeHeader = entity.getContentEncoding();
        if (typeHeader != null && typeHeader.getValue() != null && typeHeader.getValue().contains("gzip")) {
            realEntity = new GzipEntityWrapper(entity);
            entity = realEntity;
        }
        String content = null;
        try {
            content = EntityUtils.toString(entity, "UTF-8");
            if (HttpRequest.DEBUG) {
                // The raw text is kept only while HttpRequest.DEBUG is true, and ApiRequest sets
                // that flag to false on each build.
                rawBody = content;
            }
            return new JsonObject(content);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ReportException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.runFinalization();
            System.exit(0);
        }
        return null;
    }
}
