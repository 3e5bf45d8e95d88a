/*
 * Policies for a send into a full buffer: wait, drop the oldest element, or drop the latest one.
 */
package kotlinx.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BufferOverflow {
   SUSPEND,
   DROP_OLDEST,
   DROP_LATEST;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
