/*
 * Extends the Map contract with helpers for keys that hold lists of values.
 */
package app.http;

import java.util.Map;

public interface MultiValueMap extends Map {
    void putSingle(Object key, Object value);

    void addUnique(Object key, Object value);

    Object getFirst(Object key);
}
