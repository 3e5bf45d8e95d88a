/*
 * rethrowMismatch throws the exception unless its expected field is the very same object as owner.
 */
package coroutine;

public abstract class ExceptionsKt {
    public static final void rethrowMismatch(MismatchException exception, Object owner) {
        if (exception.expected != owner) {
            throw exception;
        }
    }
}
