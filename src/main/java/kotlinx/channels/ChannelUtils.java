/*
 * Static entry points that forward to ChannelCloser.closeConsumed and
 * SendChannelSupport.consumeAndRelease and add no behaviour of their own.
 */
package kotlinx.channels;

public abstract class ChannelUtils {
   public static final void closeConsumed(ReceiveChannel channel, Throwable cause) {
      ChannelCloser.closeConsumed(channel, cause);
   }

   public static final Object consumeAndRelease(SendChannel channel, Object element) {
      return SendChannelSupport.consumeAndRelease(channel, element);
   }
}
