/*
 * Maps keys to lists of values, stored in a LinkedHashMap so keys keep their insertion order. The
 * single-value helpers build on getOrCreateList and putList. When caseInsensitive is on, lookups,
 * replacement and removal resolve a key through a linear, case-ignoring scan that returns the
 * spelling already stored. Entry, value and size views come straight from the backing map, so each
 * key counts once however many values it holds.
 */
package app.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LinkedMultiValueMap implements MultiValueMap {
    /**
     * Defaults to false; when true, keys match by their toString with case ignored.
     */
    private boolean caseInsensitive;
    private Map entries;

    /**
     * Passing false inserts at the front of the list; add always passes true.
     */
    private void addValue(Object key, Object value, boolean append) {
        List values = this.getOrCreateList(key);
        if(append) {
            values.add(value);
        } else {
            values.add(0, value);
        }

    }

    private List getOrCreateList(Object key) {
        List values = this.get(key);
        if(values == null) {
            values = new ArrayList();
            this.entries.put(key, values);
        }

        return values;
    }

    /**
     * Returns the stored key that matches ignoring case, e.g. Content-Type for content-type, or
     * null when none does; a null key throws NullPointerException.
     */
    private Object findKey(Object key) {
        Iterator keyIter = this.entries.keySet().iterator();

        Object candidate;
        do {
            if(!keyIter.hasNext()) {
                return null;
            }

            candidate = keyIter.next();
        } while(!candidate.toString().equalsIgnoreCase(key.toString()));

        return candidate;
    }

    private boolean containsEntry(Object key, Object value) {
        List values = this.get(key);
        return values != null && values.contains(value);
    }

    /**
     * Replaces every existing value of the key with this one.
     */
    public void putSingle(Object key, Object value) {
        List values = new ArrayList();
        values.add(value);
        this.putList(key, values);
    }

    public LinkedMultiValueMap() {
        this.entries = new LinkedHashMap();
    }

    public void add(Object key, Object value) {
        this.addValue(key, value, true);
    }

    public List get(Object objKey) {
        if(!this.caseInsensitive) {
            return (List)this.entries.get(objKey);
        } else {
            Object key = this.findKey(objKey);
            return key == null?null:(List)this.entries.get(key);
        }
    }

    public void clear() {
        this.entries.clear();
    }

    public boolean containsKey(Object objKey) {
        return !this.caseInsensitive?this.entries.containsKey(objKey):this.findKey(objKey) != null;
    }

    /**
     * Compares against whole lists, so containsValue("a") is false even when a key holds [a].
     */
    public boolean containsValue(Object value) {
        return this.entries.containsValue(value);
    }

    public Set entrySet() {
        return this.entries.entrySet();
    }

    public boolean equals(Object compareTo) {
        return this.entries.equals(compareTo);
    }

    public List putList(Object objKey, List objValue) {
        // In case-insensitive mode the existing key's spelling is reused, so content-type
        // overwrites the list stored under Content-Type.
        Object key = !this.caseInsensitive?objKey:this.findKey(objKey);
        return (List)this.entries.put(key != null?key:objKey, objValue);
    }

    public List remove(Object objKey) {
        if(this.caseInsensitive) {
            Object key = this.findKey(objKey);
            return (List)this.entries.remove(key != null?key:objKey);
        } else {
            return (List)this.entries.remove(objKey);
        }
    }

    public int hashCode() {
        return this.entries.hashCode();
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /**
     * The case-insensitive view is a sorted copy in which keys differing only in case count once;
     * changing it does not change the map.
     */
    public Set keySet() {
        if(!this.caseInsensitive) {
            return this.entries.keySet();
        } else {
            TreeSet out = new TreeSet(new CaseInsensitiveComparator());
            out.addAll(this.entries.keySet());
            return out;
        }
    }

    public Object put(Object key, Object value) {
        // The value must be a List, or the cast throws ClassCastException.
        return this.putList(key, (List)value);
    }

    public void putAll(Map map) {
        if(!this.caseInsensitive) {
            this.entries.putAll(map);
        } else {
            Iterator entryIter = map.entrySet().iterator();

            while(entryIter.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIter.next();
                this.putList(entry.getKey(), (List)entry.getValue());
            }

        }
    }

    /**
     * Skips the value when the key's list already holds an equal one: adding json twice leaves
     * [json].
     */
    public void addUnique(Object key, Object value) {
        if(!this.containsEntry(key, value)) {
            this.add(key, value);
        }

    }

    /**
     * Null for an absent key; a key stored with an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public Object getFirst(Object key) {
        List values = this.get(key);
        return values == null?null:values.get(0);
    }

    public int size() {
        return this.entries.size();
    }

    public String toString() {
        return this.entries.toString();
    }

    public Collection values() {
        return this.entries.values();
    }

    private static class CaseInsensitiveComparator implements Comparator {
        private CaseInsensitiveComparator() {
        }

        public int compare(Object o1, Object o2) {
            return o1.toString().compareToIgnoreCase(o2.toString());
        }
    }
}
