/*
 * Receives each value a flow emits, taking a continuation with each call.
 */
package flow;

import continuation.Continuation;

public interface FlowCollector {
    Object emit(Object obj, Continuation continuation);
}
