/*
 * Source that is collected into a FlowCollector under a continuation; FlowKt's operators build on
 * it.
 */
package flow;

import continuation.Continuation;

public interface Flow {
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
