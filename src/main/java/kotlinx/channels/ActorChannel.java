/*
 * A channel that is also a coroutine scope and exposes the channel it sends into.
 */
package kotlinx.channels;

import coroutines.Scope;

public interface ActorChannel extends Scope, SendChannel {
    SendChannel getChannel();
}
