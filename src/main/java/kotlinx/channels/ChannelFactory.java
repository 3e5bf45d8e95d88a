/*
 * Builds a channel from a capacity and an overflow policy. Depending on the two it picks either a
 * suspending buffered implementation or a conflating one, and it passes the optional
 * undelivered-element handler to whichever it creates. A default-argument variant fills in the
 * omitted parameters from a bit mask.
 */
package kotlinx.channels;

import kotlin.jvm.functions.Function1;

public abstract class ChannelFactory {
   public static final Channel createChannel(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement) {
      Channel channel;
      // A capacity of -2 gives a buffer of the default size under SUSPEND, and a one-slot
      // conflating channel under a drop policy.
      if (capacity != -2) {
         if (capacity != -1) {
            if (capacity != 0) {
               // Any other size uses a buffer of that size under SUSPEND, or a conflating channel
               // of that size otherwise. Example: capacity 10 with DROP_LATEST gives a conflating
               // channel holding 10.
               if (capacity != Integer.MAX_VALUE) {
                  if (onBufferOverflow == BufferOverflow.SUSPEND) {
                     channel = new BufferingChannel(capacity, onUndeliveredElement);
                  } else {
                     channel = new ConflatingChannel(capacity, onBufferOverflow, onUndeliveredElement);
                  }
               } else {
                  // Integer.MAX_VALUE always gives a buffering channel, whatever the policy.
                  channel = new BufferingChannel(Integer.MAX_VALUE, onUndeliveredElement);
               }
            } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
               channel = new BufferingChannel(0, onUndeliveredElement);
            } else {
               channel = new ConflatingChannel(1, onBufferOverflow, onUndeliveredElement);
            }
         } else {
            // Per the error message, -1 is the conflated capacity. It needs the default SUSPEND
            // policy and is built as one slot that drops the oldest element.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
               throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }

            channel = new ConflatingChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
         }
      } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
         channel = new BufferingChannel(Channel.DEFAULTS.getDefaultBuffer(), onUndeliveredElement);
      } else {
         channel = new ConflatingChannel(1, onBufferOverflow, onUndeliveredElement);
      }

      return channel;
   }

   /**
    * Each set bit in mask replaces one argument with its default: bit 1 sets capacity 0, bit 2
    * sets SUSPEND and bit 4 sets no handler. Example: mask 6 keeps the given capacity but uses
    * SUSPEND and a null handler. The marker is not read.
    */
   public static Channel createChannel$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object marker) {
      if ((mask & 1) != 0) {
         capacity = 0;
      }

      if ((mask & 2) != 0) {
         onBufferOverflow = BufferOverflow.SUSPEND;
      }

      if ((mask & 4) != 0) {
         onUndeliveredElement = null;
      }

      return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
   }
}
