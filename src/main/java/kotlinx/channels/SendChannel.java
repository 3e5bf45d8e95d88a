/*
 * The sending side of a channel, plus a static helper that emulates a default cause argument for
 * close.
 */
package kotlinx.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SendChannel {
    Object trySend( Object element);

    Object send( Object element,  Continuation completion);

    boolean close( Throwable cause);

    void invokeOnClose(Function1 handler);

    boolean isClosedForSend();

    public abstract static class SendChannelDefaults{

        public static boolean closeWithDefaults(SendChannel channel, Throwable cause, int mask, Object marker) {
            // A non-null marker means an unsupported super call with default arguments, so the
            // call fails at once.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            } else {
                // Bit 1 in mask gives the cause its default of null. Example:
                // closeWithDefaults(ch, e, 1, null) calls ch.close(null).
                if ((mask & 1) != 0) {
                    cause = null;
                }

                return channel.close(cause);
            }
        }

    }
}
