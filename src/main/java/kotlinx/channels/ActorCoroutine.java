/*
 * Coroutine that owns a channel: normal completion closes the channel with no cause, and
 * cancellation closes it with the cancellation cause.
 */
package kotlinx.channels;

import coroutines.ExceptionHandling;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

final class ActorCoroutine extends DelegatingChannel implements ActorChannel {

    public ActorCoroutine(CoroutineContext context, Channel channel) {
        super(context, channel, true, true);
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        // If close fails because the channel was already closed and the cause was not handled
        // elsewhere, the cause is sent to the context's exception handling so that it is not lost.
        if (!this.getDelegate().close(cause) && !handled)
            ExceptionHandling.handle(this.getContext(), cause);
    }

    @Override
    public void onCompleted(Object value) {
        this.cancelDelegate((Unit) value);
    }

    protected void cancelDelegate(Unit value) {
        // Mask 1 gives the cause its default of null, so the channel closes normally.
        SendChannel.SendChannelDefaults.closeWithDefaults(this.getDelegate(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }



}
