/*
 * Adapts a cancellable continuation to the SegmentWaiter interface, forwarding each cancellation
 * registration with its queue segment and slot index.
 */
package kotlinx.channels;

import coroutines.CancellableContinuationBase;
import coroutines.SegmentWaiter;

import internals.QueueSegment;

final class ExceptionHandlerAdapter implements SegmentWaiter {
   public final CancellableContinuationBase handler;

   public ExceptionHandlerAdapter(CancellableContinuationBase handler) {
      this.handler = handler;
   }

   @Override
   public void invokeOnCancellation(QueueSegment segment, int index) {
      this.handler.invokeOnCancellation(segment, index);
   }
}
