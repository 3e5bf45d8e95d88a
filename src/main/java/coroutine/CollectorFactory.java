/*
 * A Flow that collectOn can rebuild for another context, channel capacity and overflow policy.
 * DefaultImpls fills omitted arguments from mask: bit 1 picks the empty context, bit 2 capacity
 * -3, and bit 4 SUSPEND.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface CollectorFactory extends Flow {
    Flow collectOn(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    public abstract class DefaultImpls {
        /**
         * A non-null superCall is rejected first. With mask 6, the given context is kept, capacity
         * becomes -3 and the policy becomes SUSPEND.
         */
        public static Flow collectOn$default(CollectorFactory factory, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            } else {
                if ((mask & 1) != 0) {
                    context = (CoroutineContext) EmptyCoroutineContext.INSTANCE;
                }

                if ((mask & 2) != 0) {
                    capacity = -3;
                }

                if ((mask & 4) != 0) {
                    onBufferOverflow = BufferOverflow.SUSPEND;
                }

                return factory.collectOn(context, capacity, onBufferOverflow);
            }
        }
    }
}
