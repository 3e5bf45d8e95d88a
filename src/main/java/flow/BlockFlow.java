/*
 * Flow whose collection runs a suspend block with the collector, once per collect call.
 */
package flow;

import continuation.Continuation;
import functions.SuspendBlock;
import intrinsics.CoroutineIntrinsics;
import lang.Unit;

final class BlockFlow extends AbstractFlow {
    private final SuspendBlock block;

    public BlockFlow(SuspendBlock suspendBlock) {
        this.block = suspendBlock;
    }

    @Override
    public Object collectImpl(FlowCollector flowCollector, Continuation continuation) {
        Object invoke = this.block.invoke(flowCollector, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // is dropped and Unit is returned.
        if (invoke == CoroutineIntrinsics.coroutineSuspended()) {
            return invoke;
        }
        return Unit.INSTANCE;
    }
}
