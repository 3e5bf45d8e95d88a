/*
 * A subclass of z_2 built from a coroutine context and a continuation. Its O override returns
 * whatever E gives for the same throwable.
 */
package coroutine;

import k2.z_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class ExceptionCatcher extends z_2 {

    public ExceptionCatcher(CoroutineContext coroutineContext, Continuation uCont) {
        super(coroutineContext, uCont);
    }

    @Override
    public boolean O(Throwable error) {
        return E(error);
    }
}
