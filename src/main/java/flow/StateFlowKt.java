/*
 * Creates state flows, holds the NONE and PENDING sentinels, and decides fusion for read-only
 * shared flows.
 */
package flow;

import kotlinx.channels.BufferOverflow;
import continuation.CoroutineContext;
import coroutine.Symbols;
import internal.Symbol;

public abstract class StateFlowKt {
    private static final Symbol NONE = new Symbol("NONE");
    private static final Symbol PENDING = new Symbol("PENDING");

    public static final MutableStateFlow createStateFlow(Object obj) {
        // Null is stored as Symbols.NULL, so StateFlowImpl never receives null as its initial
        // value.
        if (obj == null) {
            obj = Symbols.NULL;
        }
        return new StateFlowImpl(obj);
    }

    public static final Symbol getNONE() {
        return NONE;
    }

    public static final Symbol getPENDING() {
        return PENDING;
    }

    public static final Flow fuseReadonly(ReadonlySharedFlow readonlySharedFlow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST returns the flow itself. For example, capacity 1
        // with SUSPEND goes to ChannelFusion.fuse and is wrapped there.
        if (((i < 0 || i >= 2) && i != -2) || bufferOverflow != BufferOverflow.DROP_OLDEST) {
            return ChannelFusion.fuse(readonlySharedFlow, coroutineContext, i, bufferOverflow);
        }
        return readonlySharedFlow;
    }
}
