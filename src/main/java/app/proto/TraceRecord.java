/*
 * Holds one trace record as optional integer, long and string fields plus a repeated list of
 * Config messages, and reads and writes it in protocol buffer wire format. Setters and addSpan
 * record values and presence. mergeFrom decodes each tag into them, creating a new Config for each
 * span entry. getSerializedSize and writeTo emit flagged fields in ascending order, using field
 * numbers 1 to 9, then 12 and 13. getSerializedSize stores its total for getCachedSize.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TraceRecord extends MessageMicro {
    /**
     * Presence flags decide what is sized and written: a field set to 0 or "" is still sent, while
     * an unset field is skipped and its getter returns the default below.
     */
    private boolean hasCount;
    private boolean hasDepth;
    private boolean hasDurationNs;
    private boolean hasFlags;
    private boolean hasHeight;
    private boolean hasKind;
    private boolean hasLabel;
    private boolean hasPriority;
    private boolean hasTimestamp;
    private boolean hasWidth;
    private int count = 0;
    private int depth = 0;
    /**
     * Timestamp and duration are 64-bit and are encoded as int64 varints, fields 1 and 9.
     */
    private long durationNs = 0;
    private int flags = 0;
    private int height = 0;
    private int kind = 0;
    private String label = "";
    private int priority = 0;
    /**
     * -1 until getSerializedSize runs; nothing else updates it, so it reflects the fields as they
     * were at that call.
     */
    private int sizeCache = -1;
    /**
     * Shared immutable empty list until addSpan swaps in an ArrayList; getSpans returns it as is.
     */
    private List spans = Collections.emptyList();
    private long timestamp = 0;
    private int width = 0;

    /**
     * Rejects null, and on the first add replaces the immutable empty list so the span can be
     * appended.
     */
    public TraceRecord addSpan(Config value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.spans.isEmpty()) {
            this.spans = new ArrayList();
        }
        this.spans.add(value);
        return this;
    }

    public int getCachedSize() {
        if (this.sizeCache < 0) {
            getSerializedSize();
        }
        return this.sizeCache;
    }

    public int getCount() {
        return this.count;
    }

    public int getDepth() {
        return this.depth;
    }

    public long getDurationNs() {
        return this.durationNs;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getHeight() {
        return this.height;
    }

    public int getKind() {
        return this.kind;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Adds the bytes of every flagged field and every span, matching writeTo field for field.
     * Example: timestamp 1,000,000 needs a 3-byte varint (it is below 2^21), so 1 + 3 = 4, and
     * label "run" adds 1 + 1 + 3 = 5, giving 9.
     */
    public int getSerializedSize() {
        int computeInt32Size;
        int size = 0;
        if (hasTimestamp()) {
            size = 0 + CodedOutputStreamMicro.computeInt64Size(1, getTimestamp());
        }
        if (hasKind()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getKind());
        }
        if (hasDepth()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getDepth());
        }
        if (hasWidth()) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getWidth());
        }
        if (hasHeight()) {
            size += CodedOutputStreamMicro.computeInt32Size(5, getHeight());
        }
        if (hasLabel()) {
            size += CodedOutputStreamMicro.computeStringSize(6, getLabel());
        }
        if (hasCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(7, getCount());
        }
        // Each span counts as its tag, its length varint and its own serialized size.
        for (Config element : (List<Config>) getSpans()) {
            size += CodedOutputStreamMicro.computeMessageSize(8, element);
        }
        if (hasDurationNs()) {
            size += CodedOutputStreamMicro.computeInt64Size(9, getDurationNs());
        }
        // Fields 12 and 13 still take a single tag byte, because field numbers up to 15 fit in one
        // varint byte.
        if (hasPriority()) {
            size += CodedOutputStreamMicro.computeInt32Size(12, getPriority());
        }
        if (hasFlags()) {
            computeInt32Size = size + CodedOutputStreamMicro.computeInt32Size(13, getFlags());
        } else {
            computeInt32Size = size;
        }
        this.sizeCache = computeInt32Size;
        return computeInt32Size;
    }

    public List getSpans() {
        return this.spans;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean hasCount() {
        return this.hasCount;
    }

    public boolean hasDepth() {
        return this.hasDepth;
    }

    public boolean hasDurationNs() {
        return this.hasDurationNs;
    }

    public boolean hasFlags() {
        return this.hasFlags;
    }

    public boolean hasHeight() {
        return this.hasHeight;
    }

    public boolean hasKind() {
        return this.hasKind;
    }

    public boolean hasLabel() {
        return this.hasLabel;
    }

    public boolean hasPriority() {
        return this.hasPriority;
    }

    public boolean hasTimestamp() {
        return this.hasTimestamp;
    }

    public boolean hasWidth() {
        return this.hasWidth;
    }

    /**
     * Reads tags until a zero tag and dispatches on (field << 3) | wire type. Scalar fields go
     * through their setters, so duplicates keep the later value, while each span tag appends
     * another Config.
     */
    public TraceRecord mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
        while (true) {
            int tag = codedInputStreamMicro.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setTimestamp(codedInputStreamMicro.readInt64());
                    continue;
                case 16:
                    setKind(codedInputStreamMicro.readInt32());
                    continue;
                case 24:
                    setDepth(codedInputStreamMicro.readInt32());
                    continue;
                case 32:
                    setWidth(codedInputStreamMicro.readInt32());
                    continue;
                case 40:
                    setHeight(codedInputStreamMicro.readInt32());
                    continue;
                // 50 = (6 << 3) | 2: the label as a length-delimited string.
                case 50:
                    setLabel(codedInputStreamMicro.readString());
                    continue;
                case 56:
                    setCount(codedInputStreamMicro.readInt32());
                    continue;
                // 66 = (8 << 3) | 2: one span, parsed into a new Config and appended after any
                // existing spans.
                case 66:
                    Config value = new Config();
                    codedInputStreamMicro.readMessage(value);
                    addSpan(value);
                    continue;
                case 72:
                    setDurationNs(codedInputStreamMicro.readInt64());
                    continue;
                // 96 = 12 << 3 and 104 = 13 << 3, both varints.
                case 96:
                    setPriority(codedInputStreamMicro.readInt32());
                    continue;
                case 104:
                    setFlags(codedInputStreamMicro.readInt32());
                    continue;
                // Fields 10 and 11 and any other undefined tags land here; parseUnknownField
                // returning false ends parsing.
                default:
                    if (!parseUnknownField(codedInputStreamMicro, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Emits flagged fields and spans in ascending field order; keep this method, getSerializedSize
     * and the mergeFrom tags in agreement when changing a field.
     */
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (hasTimestamp()) {
            codedOutputStreamMicro.writeInt64(1, getTimestamp());
        }
        if (hasKind()) {
            codedOutputStreamMicro.writeInt32(2, getKind());
        }
        if (hasDepth()) {
            codedOutputStreamMicro.writeInt32(3, getDepth());
        }
        if (hasWidth()) {
            codedOutputStreamMicro.writeInt32(4, getWidth());
        }
        if (hasHeight()) {
            codedOutputStreamMicro.writeInt32(5, getHeight());
        }
        if (hasLabel()) {
            codedOutputStreamMicro.writeString(6, getLabel());
        }
        if (hasCount()) {
            codedOutputStreamMicro.writeInt32(7, getCount());
        }
        for (Config element : (List<Config>) getSpans()) {
            codedOutputStreamMicro.writeMessage(8, element);
        }
        if (hasDurationNs()) {
            codedOutputStreamMicro.writeInt64(9, getDurationNs());
        }
        if (hasPriority()) {
            codedOutputStreamMicro.writeInt32(12, getPriority());
        }
        if (hasFlags()) {
            codedOutputStreamMicro.writeInt32(13, getFlags());
        }
    }

    public TraceRecord setCount(int value) {
        this.hasCount = true;
        this.count = value;
        return this;
    }

    public TraceRecord setDepth(int value) {
        this.hasDepth = true;
        this.depth = value;
        return this;
    }

    public TraceRecord setDurationNs(long value) {
        this.hasDurationNs = true;
        this.durationNs = value;
        return this;
    }

    public TraceRecord setFlags(int value) {
        this.hasFlags = true;
        this.flags = value;
        return this;
    }

    public TraceRecord setHeight(int value) {
        this.hasHeight = true;
        this.height = value;
        return this;
    }

    public TraceRecord setKind(int value) {
        this.hasKind = true;
        this.kind = value;
        return this;
    }

    /**
     * The flag is raised even for an empty string, so setLabel("") still writes field 6 with a
     * zero length.
     */
    public TraceRecord setLabel(String value) {
        this.hasLabel = true;
        this.label = value;
        return this;
    }

    public TraceRecord setPriority(int value) {
        this.hasPriority = true;
        this.priority = value;
        return this;
    }

    public TraceRecord setTimestamp(long value) {
        this.hasTimestamp = true;
        this.timestamp = value;
        return this;
    }

    public TraceRecord setWidth(int value) {
        this.hasWidth = true;
        this.width = value;
        return this;
    }
}
