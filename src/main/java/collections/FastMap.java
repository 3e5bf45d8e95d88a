/*
 * Keeps SafeIterableMap's linked insertion order but adds a HashMap from key to node, so lookups
 * go by hash instead of walking the list. The index and the list must change together: putIfAbsent
 * stores the node returned by addEntry, and remove unlinks the node before dropping its index
 * entry.
 */
package collections;

import java.util.HashMap;
import java.util.Map;

public class FastMap extends SafeIterableMap {
    /**
     * Key-to-node index, kept in step with the linked list.
     */
    private final HashMap index = new HashMap();

    @Override
    protected SafeIterableMap.Node findNode(Object key) {
        return (SafeIterableMap.Node) this.index.get(key);
    }

    public boolean contains(Object key) {
        return this.index.containsKey(key);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        SafeIterableMap.Node node = this.findNode(key);
        if (node != null) {
            return node.value;
        } else {
            this.index.put(key, this.addEntry(key, value));
            return null;
        }
    }

    @Override
    public Object remove(Object key) {
        Object removed = super.remove(key);
        // super.remove finds the node through findNode, which still needs this index entry, so the
        // entry is removed only afterwards.
        this.index.remove(key);
        return removed;
    }

    // Returns the entry that precedes the given key, or null if the key is absent
    public Map.Entry getPreviousEntry(Object key) {
        // For the first entry prev is null, so null is returned even though that key is present.
        return this.contains(key) ? ((SafeIterableMap.Node) this.index.get(key)).prev : null;
    }
}
