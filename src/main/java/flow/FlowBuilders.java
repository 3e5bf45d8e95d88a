/*
 * Factories behind FlowKt's flow, channelFlow and callbackFlow; the block flow runs its block
 * directly, while the others hand it to builder classes with a null context and capacity 0.
 */
package flow;

import functions.SuspendBlock;

abstract class FlowBuilders {
    public static final Flow newBlockFlow(SuspendBlock suspendBlock) {
        return new BlockFlow(suspendBlock);
    }

    public static final Flow newChannelFlow(SuspendBlock suspendBlock) {
        return new ChannelFlowBuilder(suspendBlock, null, 0, null, 14, null);
    }

    public static final Flow newCallbackFlow(SuspendBlock suspendBlock) {
        return new CallbackFlowBuilder(suspendBlock, null, 0, null, 14, null);
    }
}
