/*
 * Marker for flows that ChannelFusion.fuse may return without wrapping.
 */
package flow;

public interface SharedFlow extends Flow {
}
