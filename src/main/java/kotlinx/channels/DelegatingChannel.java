/*
 * Coroutine that is also a channel: it passes every send, receive, poll, iteration and close call
 * through to a wrapped channel, and it links cancellation of the two. Cancelling it cancels the
 * wrapped channel first and then the coroutine itself, using one shared CancellationException.
 * getChannel returns this object rather than the wrapped one, so callers always go through the
 * coroutine.
 */
package kotlinx.channels;

import coroutines.CoroutineBase;
import coroutines.JobBase;
import coroutines.JobCancelledException;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public abstract class DelegatingChannel extends CoroutineBase implements Channel {
   private final Channel delegate;

   public DelegatingChannel(CoroutineContext context, Channel delegate, boolean initParentJob, boolean active) {
      super(context, initParentJob, active);
      this.delegate = delegate;
   }

   @Override
   public void cancelInternal(Throwable cause) {
      // Builds a single exception object and passes it to both the channel and the coroutine, so
      // both report the same cause.
      CancellationException exception = JobBase.toCancellationException(this, cause, null, 1, null);
      this.delegate.cancel(exception);
      this.cancelCoroutine(exception);
   }

   public final Channel getChannel() {
      return this;
   }

   protected final Channel getDelegate() {
      return this.delegate;
   }

   @Override
   public final void cancel(CancellationException cause) {
      // Once the coroutine is cancelled, further calls are ignored. A null cause is replaced by a
      // JobCancelledException built from this job's cancellation message.
      if (!this.isCancelled()) {
         Throwable reason;
         if (cause != null) {
            reason = cause;
         } else {
            reason = new JobCancelledException(JobBase.cancellationMessage(this), null, this);
         }

         this.cancelInternal(reason);
      }

   }

   @Override
   public Object send(Object element, Continuation completion) {
      return this.delegate.send(element, completion);
   }

   @Override
   public ChannelIterator iterator() {
      return this.delegate.iterator();
   }

   @Override
   public Object receive(Continuation completion) {
      // The delegate's result is returned as it is, so when the receive suspends, the caller gets
      // the suspension marker.
      Object result = this.delegate.receive(completion);
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return result;
   }

   @Override
   public Object receiveOrClosed(Continuation completion) {
      return this.delegate.receiveOrClosed(completion);
   }

   @Override
   public Object pollOrNull() {
      return this.delegate.pollOrNull();
   }

   @Override
   public Object trySend(Object element) {
      return this.delegate.trySend(element);
   }

   @Override
   public boolean isClosedForSend() {
      return this.delegate.isClosedForSend();
   }

   @Override
   public void invokeOnClose(Function1 handler) {
      this.delegate.invokeOnClose(handler);
   }

   @Override
   public boolean close(Throwable cause) {
      // Closes only the wrapped channel; this method neither cancels nor completes the coroutine.
      return this.delegate.close(cause);
   }
}
