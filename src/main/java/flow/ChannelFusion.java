/*
 * Decides whether a shared flow needs a channel-backed wrapper for a given capacity and overflow
 * policy, and holds the NO_VALUE sentinel.
 */
package flow;

import kotlinx.channels.BufferOverflow;
import continuation.CoroutineContext;
import coroutine.ChannelFlow;
import internal.Symbol;

public abstract class ChannelFusion {
    public static final Symbol NO_VALUE = new Symbol("NO_VALUE");

    public static final Flow fuse(SharedFlow sharedFlow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // Capacity 0 or -3 with SUSPEND returns the flow itself; for example, capacity 1 with
        // SUSPEND, or 0 with DROP_OLDEST, builds a ChannelFlow.
        if ((i == 0 || i == -3) && bufferOverflow == BufferOverflow.SUSPEND) {
            return sharedFlow;
        }
        return new ChannelFlow(sharedFlow, coroutineContext, i, bufferOverflow);
    }
}
