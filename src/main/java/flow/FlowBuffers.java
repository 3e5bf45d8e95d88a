/*
 * Implements buffer, its defaulting variant and conflate; every path validates capacity and ends
 * in a fused or ChannelFlow-wrapped flow.
 */
package flow;

import kotlinx.channels.BufferOverflow;
import coroutine.ChannelFlow;
import coroutine.CollectorFactory;

abstract class FlowBuffers {
    public static final Flow createBuffer(Flow flow, int capacity, BufferOverflow bufferOverflow) {
        // Example: capacity -5 throws here; -1 with any policy other than SUSPEND throws below; -1
        // with SUSPEND becomes capacity 0 with DROP_OLDEST.
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            throw new IllegalArgumentException(("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity).toString());
        }
        if (capacity == -1 && bufferOverflow != BufferOverflow.SUSPEND) {
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        }
        if (capacity == -1) {
            bufferOverflow = BufferOverflow.DROP_OLDEST;
            capacity = 0;
        }
        if (flow instanceof CollectorFactory) {
            return CollectorFactory.DefaultImpls.fuse((CollectorFactory) flow, null, capacity, bufferOverflow, 1, null);
        }
        return new ChannelFlow(flow, null, capacity, bufferOverflow, 2, null);
    }

    public static Flow createBufferDefault(Flow flow, int capacity, BufferOverflow bufferOverflow, int mask, Object obj) {
        if ((mask & 1) != 0) {
            capacity = -2;
        }
        if ((mask & 2) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }
        return FlowKt.buffer(flow, capacity, bufferOverflow);
    }

    public static final Flow conflate(Flow flow) {
        // Mask 2 turns the null overflow into SUSPEND, and then createBuffer maps -1 to capacity 0
        // with DROP_OLDEST.
        return FlowKt.bufferDefault(flow, -1, null, 2, (Object) null);
    }
}
