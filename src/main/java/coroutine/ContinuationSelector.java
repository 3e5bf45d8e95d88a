/*
 * matches tests a value, and getContinuations returns a continuation array for it.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSelector {

    public abstract boolean matches(Object value);

    public abstract Continuation[] getContinuations(Object value);
}
