/*
 * Public entry points for building, buffering, transforming and collecting flows. Each method is
 * one static call into a helper class such as FlowBuilders, FlowBuffers, FlowTransforms or
 * FlowCollection. The buffering calls all route back through buffer, so bufferDefault and conflate
 * share its validation.
 */
package flow;

import async.CoroutineScope;
import async.ShareResult;
import kotlinx.channels.BufferOverflow;
import kotlinx.channels.ReceiveChannel;
import continuation.Continuation;
import functions.SuspendBlock;
import functions.SuspendOperator;
import functions.SuspendTransform;

public abstract class FlowKt {
    public static final Object collectAll(FlowCollector flowCollector, Flow flow, Continuation continuation) {
        return FlowCollection.collectAll(flowCollector, flow, continuation);
    }

    public static final Object emitAll(FlowCollector flowCollector, ReceiveChannel receiveChannel, Continuation continuation) {
        // Passes values from a receive channel into the collector via ChannelEmitter.
        return ChannelEmitter.emitAllFrom(flowCollector, receiveChannel, continuation);
    }

    public static final void close(FlowCollector flowCollector) {
        FlowOperators.close(flowCollector);
    }

    public static final Flow flow(SuspendBlock suspendBlock) {
        // The returned BlockFlow invokes the block again for each collect call, with that call's
        // collector.
        return FlowBuilders.newBlockFlow(suspendBlock);
    }

    public static final Flow channelFlow(SuspendBlock suspendBlock) {
        // Built as a ChannelFlowBuilder with a null context and capacity 0 through FlowBuilders.
        return FlowBuilders.newChannelFlow(suspendBlock);
    }

    public static final Flow callbackFlow(SuspendBlock suspendBlock) {
        return FlowBuilders.newCallbackFlow(suspendBlock);
    }

    /**
     * Capacity may be zero or more, -2 or -1. Capacity -1 only works with SUSPEND and becomes
     * capacity 0 with DROP_OLDEST.
     */
    public static final Flow buffer(Flow flow, int capacity, BufferOverflow bufferOverflow) {
        // Throws IllegalArgumentException for a negative capacity other than -1 and -2, and fuses
        // a CollectorFactory flow instead of wrapping it in a ChannelFlow.
        return FlowBuffers.createBuffer(flow, capacity, bufferOverflow);
    }

    /**
     * Bit 1 of mask resets capacity to -2 and bit 2 resets the overflow to SUSPEND. obj is ignored.
     */
    public static Flow bufferDefault(Flow flow, int capacity, BufferOverflow bufferOverflow, int mask, Object obj) {
        // Example: bufferDefault(flow, 5, DROP_OLDEST, 1, null) becomes buffer(flow, -2,
        // DROP_OLDEST), and mask 3 ignores both arguments.
        return FlowBuffers.createBufferDefault(flow, capacity, bufferOverflow, mask, obj);
    }

    /**
     * The collector keeps only the newest value while it is busy.
     */
    public static final Flow conflate(Flow flow) {
        // Traced: bufferDefault with -1, a null overflow and mask 2 gives buffer(flow, -1,
        // SUSPEND), which becomes capacity 0 with DROP_OLDEST.
        return FlowBuffers.conflate(flow);
    }

    public static final Object collectInto(Flow flow, FlowCollector flowCollector, Continuation continuation) {
        return FlowTransforms.collectInto(flow, flowCollector, continuation);
    }

    public static final Object collect(Flow flow, Continuation continuation) {
        return FlowCollection.collect(flow, continuation);
    }

    public static final Object first(Flow flow, Continuation continuation) {
        return FlowTerminals.first(flow, continuation);
    }

    public static final Object last(Flow flow, Continuation continuation) {
        return FlowTerminals.last(flow, continuation);
    }

    public static final Flow catchErrors(Flow flow, SuspendTransform suspendTransform) {
        // The error handling itself lies in FlowTransforms; this method only forwards the
        // transform.
        return FlowTransforms.catchErrors(flow, suspendTransform);
    }

    public static final Flow distinctUntilChanged(Flow flow) {
        return DistinctFlows.distinctUntilChanged(flow);
    }

    public static final Flow filter(Flow flow, SuspendTransform suspendTransform) {
        return FlowOperators.filter(flow, suspendTransform);
    }

    public static final Flow map(Flow flow, SuspendBlock suspendBlock) {
        return FlowMappers.map(flow, suspendBlock);
    }

    public static final Flow mapLatest(Flow flow, SuspendBlock suspendBlock) {
        return FlowMappers.mapLatest(flow, suspendBlock);
    }

    public static final Flow onCompletion(Flow flow, SuspendBlock suspendBlock) {
        return FlowOperators.onCompletion(flow, suspendBlock);
    }

    public static final Flow onStart(Flow flow, SuspendBlock suspendBlock) {
        return FlowStarters.onStart(flow, suspendBlock);
    }

    public static final Flow transform(Flow flow, SuspendOperator suspendOperator) {
        return FlowTransforms.transform(flow, suspendOperator);
    }

    public static final ShareResult shareIn(Flow flow, CoroutineScope coroutineScope) {
        // Sharing happens in FlowCollection within the given scope, and the ShareResult comes from
        // there.
        return FlowCollection.shareIn(flow, coroutineScope);
    }
}
