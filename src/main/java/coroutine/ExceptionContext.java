/*
 * A CoroutineContext that carries a throwable next to another context. plus, minusKey, get and
 * fold are all delegated unchanged to the wrapped context. The exception is therefore readable
 * only through its field, and results of plus or minusKey no longer carry it.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
    public final Throwable exception;
    private final CoroutineContext context;

    public ExceptionContext(Throwable exception, CoroutineContext context) {
        this.context = context;
        this.exception = exception;
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        return this.context.plus(other);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return this.context.fold(initial, operation);
    }
}
