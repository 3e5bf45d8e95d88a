/*
 * Iterator over a channel whose hasNext takes a continuation so that it can suspend, after which
 * next returns the element found.
 */
package kotlinx.channels;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
   Object hasNext(Continuation completion);

   Object next();
}
