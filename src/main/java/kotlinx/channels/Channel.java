/*
 * A two-way channel type, plus a shared holder for the default buffer size.
 */
package kotlinx.channels;

import internals.SystemProps;

public interface Channel extends SendChannel, ReceiveChannel {
   Channel.ChannelDefaults DEFAULTS = Channel.ChannelDefaults.INSTANCE;

   final class ChannelDefaults {
      static final Channel.ChannelDefaults INSTANCE = new Channel.ChannelDefaults();
      /**
       * Read once from the named system property, defaulting to 64 with an allowed range of 1 to
       * 2147483646.
       */
      private static final int DEFAULT_BUFFER = SystemProps.readInt("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

      private ChannelDefaults() {
      }

      public final int getDefaultBuffer() {
         return DEFAULT_BUFFER;
      }
   }
}
