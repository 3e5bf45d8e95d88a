/*
 * State flow whose current value can be read, set or compare-and-set.
 */
package flow;

public interface MutableStateFlow extends ReadonlySharedFlow, SharedFlow, FlowCollector {
    boolean compareAndSet(Object expect, Object update);

    Object getValue();

    void setValue(Object obj);
}
