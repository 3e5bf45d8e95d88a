/*
 * Three-argument function bound to a receiver and a buffering channel that calls
 * onElementUndelivered, treating the first argument as the failure cause and the third as the
 * coroutine context.
 */
package kotlinx.channels;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import selects.Selection;

public final class UndeliveredHandler implements Function3 {
   public final BufferingChannel channel;
   public final Object receiver;

   public UndeliveredHandler(Object receiver, BufferingChannel channel, Selection selection) {
      this.receiver = receiver;
      this.channel = channel;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      // These casts throw a ClassCastException if the first or third argument has any other type.
      return BufferingChannel.onElementUndelivered(this.receiver, this.channel, null, (Throwable)first, second, (CoroutineContext)third);
   }
}
