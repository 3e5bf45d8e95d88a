/*
 * Holds a segment waiter so that it can be stored and printed as WaiterEB followed by the handler
 * in parentheses.
 */
package kotlinx.channels;

import coroutines.SegmentWaiter;

final class Waiter {
   public final SegmentWaiter handler;

   public Waiter(SegmentWaiter handler) {
      this.handler = handler;
   }

   @Override
   public String toString() {
      return "WaiterEB(" + this.handler + ')';
   }
}
