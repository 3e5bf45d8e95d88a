/*
 * Cancels a channel once its consumer has finished, turning any failure cause into a
 * CancellationException.
 */
package kotlinx.channels;

import coroutines.Cancellations;

import java.util.concurrent.CancellationException;

abstract class ChannelCloser {
   public static final void closeConsumed(ReceiveChannel channel, Throwable cause) {
      CancellationException exception = null;
      // A null cause cancels with null, and a CancellationException is passed on as it is. Any
      // other cause is wrapped in a new CancellationException whose message names the consumer
      // failure.
      if (cause != null) {
         if (cause instanceof CancellationException) {
            exception = (CancellationException) cause;
         }

         if (exception == null) {
            exception = Cancellations.create("Channel was consumed, consumer had failed", cause);
         }
      }

      channel.cancel(exception);
   }
}
