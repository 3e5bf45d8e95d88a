/*
 * Marker for shared flows that StateFlowKt.fuseReadonly may return unchanged.
 */
package flow;

public interface ReadonlySharedFlow extends SharedFlow {
}
