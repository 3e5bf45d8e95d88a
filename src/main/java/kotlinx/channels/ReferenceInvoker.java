/*
 * Three-argument function bound to a buffering channel that calls its onReceiveCancelled, passing
 * the second and third arguments and dropping the first.
 */
package kotlinx.channels;

import kotlin.jvm.functions.Function3;

public final class ReferenceInvoker implements Function3 {
   public final BufferingChannel channel;

   public ReferenceInvoker(BufferingChannel channel) {
      this.channel = channel;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      BufferingChannel channel = this.channel;
      return BufferingChannel.onReceiveCancelled(channel, null, second, third);
   }
}
