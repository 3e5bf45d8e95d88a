/*
 * The receiving side of a channel: a non-suspending poll, receive calls that take a continuation,
 * iteration, and cancellation with an optional cause.
 */
package kotlinx.channels;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface ReceiveChannel {
   Object pollOrNull();

   Object receive(Continuation completion);

   Object receiveOrClosed(Continuation completion);

   ChannelIterator iterator();

   void cancel(CancellationException cause);

}
