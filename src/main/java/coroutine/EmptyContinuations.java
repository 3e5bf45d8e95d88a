/*
 * One shared zero-length Continuation array, so callers need not allocate an empty one.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY;

    static {
        EMPTY = new Continuation[0];
    }
}
