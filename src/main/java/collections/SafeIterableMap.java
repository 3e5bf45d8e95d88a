/*
 * An insertion-ordered, doubly linked map that can be changed while it is being iterated. addEntry
 * appends at the tail. remove first tells every live iterator about the node, so each can move its
 * cursor or end past it, and only then unlinks it. Iterators are held as WeakHashMap keys, so
 * unreferenced ones drop out of notification without unregistering. Lookups here walk the list
 * through findNode, which subclasses may override.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    /**
     * Oldest entry; head and tail are both null when the map is empty and both set otherwise.
     */
    Node head;
    private Node tail;
    // Live iterators, notified when a node is removed
    private final WeakHashMap iterators = new WeakHashMap();
    /**
     * Entry count, changed only by addEntry and remove.
     */
    private int count = 0;

    public Map.Entry eldest() {
        return this.head;
    }

    protected Node findNode(Object key) {
        Node node;
        // The loop body is empty on purpose, because the step and the test do the work. It stops
        // on the first key equal by equals, or at null past the tail.
        for (node = this.head; node != null && !node.key.equals(key); node = node.next) {
        }

        return node;
    }

    public IteratorWithAdditions newIteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        // Registering the iterator makes remove call its onNodeRemoved. The Boolean value is never
        // read.
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Map.Entry newest() {
        return this.tail;
    }

    public Iterator descendingIterator() {
        // Starts at tail and finishes at head.
        SafeIterableMap.DescendingIterator iterator = new SafeIterableMap.DescendingIterator(this.tail, this.head);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * No duplicate check is done here, so callers look the key up first. On an empty map the new
     * node becomes both head and tail.
     */
    Node addEntry(Object key, Object value) {
        Node node = new Node(key, value);
        ++this.count;
        if (this.tail == null) {
            this.head = node;
            this.tail = node;
            return node;
        } else {
            this.tail.next = node;
            node.prev = this.tail;
            this.tail = node;
            return node;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            boolean isMap = other instanceof SafeIterableMap;
            boolean result = false;
            if (!isMap) {
                return false;
            } else {
                SafeIterableMap otherMap = (SafeIterableMap) other;
                // Different sizes fail before any iteration starts.
                if (this.size() != otherMap.size()) {
                    return false;
                } else {
                    Iterator iterator = this.iterator();
                    Iterator otherIterator = otherMap.iterator();

                    while (iterator.hasNext() && otherIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Object otherEntry = otherIterator.next();
                        // Entries are compared pairwise in order, so insertion order matters:
                        // [a=1, b=2] and [b=2, a=1] fail on the first pair.
                        if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                            return false;
                        }
                    }

                    // Equal only if both iterators run out together.
                    if (!iterator.hasNext() && !otherIterator.hasNext()) {
                        result = true;
                    }

                    return result;
                }
            }
        }
    }

    /**
     * An existing key keeps its old value and that value is returned. A new key is appended at the
     * tail, and null is returned.
     */
    public Object putIfAbsent(Object key, Object value) {
        Node node = this.findNode(key);
        if (node != null) {
            return node.value;
        } else {
            this.addEntry(key, value);
            return null;
        }
    }

    public Object remove(Object key) {
        Node node = this.findNode(key);
        if (node == null) {
            return null;
        } else {
            --this.count;
            // Iterators are notified before relinking, while node.prev and node.next still point
            // at its neighbours, which they use to step past it.
            if (!this.iterators.isEmpty()) {
                Iterator iterator = this.iterators.keySet().iterator();

                while (iterator.hasNext()) {
                    SafeIterableMap.SupportRemoval listener = (SafeIterableMap.SupportRemoval) iterator.next();
                    listener.onNodeRemoved(node);
                }
            }

            Node neighbour;
            // Neighbours are joined around the node. Removing the head or tail moves that pointer
            // instead, and removing the only node leaves both null.
            if (node.prev != null) {
                neighbour = node.prev;
                neighbour.next = node.next;
            } else {
                this.head = node.next;
            }

            if (node.next != null) {
                neighbour = node.next;
                neighbour.prev = node.prev;
            } else {
                this.tail = node.prev;
            }

            // The detached node keeps no links into the list.
            node.next = null;
            node.prev = null;
            return node.value;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;

        Map.Entry entry;
        // Sums each entry's key hash XOR value hash, so the result does not depend on order,
        // unlike equals.
        for (Iterator iterator = this.iterator(); iterator.hasNext(); hash += entry.hashCode()) {
            entry = (Map.Entry) iterator.next();
        }

        return hash;
    }

    @Override
    public Iterator iterator() {
        SafeIterableMap.AscendingIterator iterator = new SafeIterableMap.AscendingIterator(this.head, this.tail);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public int size() {
        return this.count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        // The separator is added in the loop update only when another entry follows, giving "[a=1,
        // b=2]".
        for (Iterator iterator = this.iterator(); iterator.hasNext(); builder.append(iterator.hasNext() ? ", " : "")) {
            builder.append(((Map.Entry) iterator.next()).toString());
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Iterates from a start node to an end node inclusive. Subclasses pick the direction through
     * forwardStep and reverseStep.
     */
    private abstract static class BoundedIterator extends SupportRemoval implements Iterator {
        Node end;
        Node current;

        BoundedIterator(Node start, Node end) {
            this.end = end;
            this.current = start;
        }

        private Node advance() {
            // Once current equals end, null comes back, so end is the last node returned. A null
            // end means removals emptied the range.
            return this.current != this.end && this.end != null ? this.forwardStep(this.current) : null;
        }

        @Override
        public void onNodeRemoved(Node node) {
            // Removing the only node left in the range, which is both current and end, empties the
            // iterator.
            if (this.end == node && node == this.current) {
                this.current = null;
                this.end = null;
            }

            if (this.end == node) {
                // A removed end moves one step back so the range still ends at a live node:
                // ascending over a,b,c with c removed, the end becomes b.
                this.end = this.reverseStep(this.end);
            }

            if (this.current == node) {
                // The end is adjusted first, so advance compares against the new end when the
                // cursor steps past the removed node.
                this.current = this.advance();
            }

        }

        @Override
        public Map.Entry next() {
            Object result = this.current;
            this.current = this.advance();
            return (Map.Entry) result;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }

        abstract Node reverseStep(Node node);

        abstract Node forwardStep(Node node);
    }

    static class AscendingIterator extends SafeIterableMap.BoundedIterator {
        AscendingIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        Node reverseStep(Node node) {
            return node.prev;
        }

        @Override
        Node forwardStep(Node node) {
            return node.next;
        }
    }

    /**
     * Runs tail to head by swapping the steps: forward is prev and backward is next.
     */
    private static class DescendingIterator extends SafeIterableMap.BoundedIterator {
        DescendingIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        Node reverseStep(Node node) {
            return node.next;
        }

        @Override
        Node forwardStep(Node node) {
            return node.prev;
        }
    }

    /**
     * Hook that remove calls on each registered iterator before a node is unlinked.
     */
    public abstract static class SupportRemoval {
        abstract void onNodeRemoved(Node node);
    }

    /**
     * Has no fixed end, so entries appended after it was created are still visited. It starts
     * before head, and the first next reads head at that moment.
     */
    public class IteratorWithAdditions extends SupportRemoval implements Iterator {
        private Node cursor;
        private boolean isAtStart = true;

        IteratorWithAdditions() {
        }

        @Override
        void onNodeRemoved(Node node) {
            if (node == this.cursor) {
                // The cursor steps back so the next call lands on the removed node's successor: on
                // b in a,b,c, removing b leaves the cursor on a, and next returns c. Removing the
                // head while on it returns the iterator to the start state.
                this.cursor = this.cursor.prev;
                this.isAtStart = this.cursor == null;
            }

        }

        @Override
        public Map.Entry next() {
            if (this.isAtStart) {
                this.isAtStart = false;
                this.cursor = SafeIterableMap.this.head;
            } else {
                // Moving past the tail returns null instead of throwing.
                this.cursor = this.cursor != null ? this.cursor.next : null;
            }

            return this.cursor;
        }

        @Override
        public boolean hasNext() {
            boolean result = false;
            if (this.isAtStart) {
                return SafeIterableMap.this.head != null;
            } else {
                // True only when the cursor has a successor, so a node appended after the cursor
                // becomes visible.
                if (this.cursor != null && this.cursor.next != null) {
                    result = true;
                }

                return result;
            }
        }
    }

    /**
     * Immutable entry: key and value are final and setValue throws. equals and hashCode call
     * methods on both, so both must be non-null.
     */
    static class Node implements Map.Entry {
        final Object key;
        final Object value;
        Node next;
        Node prev;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof SafeIterableMap.Node)) {
                return false;
            } else {
                SafeIterableMap.Node otherNode = (SafeIterableMap.Node) other;
                // Only key and value are compared, not links, so nodes from different maps can be
                // equal.
                if (this.key.equals(otherNode.key) && this.value.equals(otherNode.value)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public Object getKey() {
            return this.key;
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }
}
