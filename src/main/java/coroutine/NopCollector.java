/*
 * A shared FlowCollector that discards every value. emit never suspends and returns Unit at once,
 * so collecting with it keeps nothing.
 */
package coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NopCollector implements FlowCollector {
    public static final NopCollector INSTANCE;

    private NopCollector() {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }

    static {
        NopCollector instance = new NopCollector();
        INSTANCE = instance;
    }
}
