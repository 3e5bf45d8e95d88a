package app.sneaky;

import app.net.WrappedException;
import app.net.Listener;

import N1.f_2;

/**
 * Listener that rethrows the exception it receives.
 */
public final class SneakyThrowFunction implements Listener {
    /**
     * Never returns normally. The received exception is thrown instead.
     */
    @Override
    public Object process(WrappedException arg, f_2 continuation) {
        return rethrow(arg);
    }

    /**
     * Throws the given throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so checked exceptions escape undeclared.
        throw (T) t;
    }
}
