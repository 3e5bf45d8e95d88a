/*
 * Three named marker objects built once, so code can tell them apart from real values by identity.
 */
package coroutine;

import kotlinx.coroutines.internal.Symbol;

public abstract class Symbols {
    public static final Symbol NULL;
    public static final Symbol UNINITIALIZED;
    public static final Symbol DONE;

    static {
        NULL = new Symbol("NULL");
        UNINITIALIZED = new Symbol("UNINITIALIZED");
        DONE = new Symbol("DONE");
    }
}
