/*
 * A single shared Continuation that ignores every resume result and always reports the empty
 * coroutine context. The private constructor leaves INSTANCE, built in the static block, as the
 * only instance.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE;
    private static final CoroutineContext context;

    private EmptyContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
    }

    static {
        EmptyContinuation instance = new EmptyContinuation();
        INSTANCE = instance;
        context = (CoroutineContext) EmptyCoroutineContext.INSTANCE;
    }
}
