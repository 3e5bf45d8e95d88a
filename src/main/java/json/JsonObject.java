/*
 * Wraps an org.json JSONObject so that parse failures and typed-read failures come out as
 * unchecked ReportExceptions, with the JSONException kept as the cause, so callers need no checked
 * handling. keys, optString and toString pass straight through and never throw.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object over org.json whose failures are unchecked ReportExceptions.
 */
public class JsonObject {

    private final JSONObject json;

    public JsonObject(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // A malformed text fails here, at construction, rather than leaving an empty object
            // behind.
            throw new ReportException(e);
        }
    }

    public JsonObject(Map map) {
        json = new JSONObject(map);
    }

    public Iterator keys() {
        return json.keys();
    }

    public Object get(String key) {
        try {
            return json.get(key);
        } catch (JSONException e) {
            throw new ReportException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            throw new ReportException(e);
        }
    }

    public long getLong(String key) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            // Throws when the key is missing or the value can't be converted; org.json coerces
            // numeric strings, so "5" reads as 5.
            throw new ReportException(e);
        }
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new ReportException(e);
        }
    }

    public String optString(String key, String fallback) {
        // Never throws: a missing key gives the fallback.
        return json.optString(key, fallback);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
