package flow;

/**
 * getValue, setValue and compareAndSet give atomic access to the current state.
 */
public interface MutableStateFlow extends ReadonlySharedFlow, SharedFlow, FlowCollector {
    boolean compareAndSet(Object obj, Object obj2);

    Object getValue();

    void setValue(Object obj);
}
