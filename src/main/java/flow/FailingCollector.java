/*
 * Collector that throws its stored throwable on every emit, so it never accepts a value.
 */
package flow;

import continuation.Continuation;

public final class FailingCollector implements FlowCollector {
    public final Throwable e;

    public FailingCollector(Throwable th) {
        this.e = th;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        throw sneakyThrow(e);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so even a checked throwable propagates as
        // itself, unwrapped; the return type lets emit write throw.
        throw (T) thrown;
    }
}
