/*
 * Represents one sample as optional integer and boolean fields, a repeated list of Attribute
 * messages and an optional nested Location, all in protocol buffer wire format. Setters and
 * addAttribute record values and presence. mergeFrom decodes tags into them, building a fresh
 * Attribute or Location for each nested entry. getSerializedSize and writeTo emit flagged fields
 * in order 1 to 10, with the attributes at 5 and the location at 7. Nested messages count toward
 * this size, so they must be complete before this message is sized.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Sample extends MessageMicro {
    /**
     * Shared immutable empty list until addAttribute installs an ArrayList; getAttributes exposes
     * it directly, so direct adds fail while it is still empty.
     */
    private List attributes = Collections.emptyList();
    private boolean hasCode;
    private boolean hasLevel;
    private boolean hasLocation;
    private boolean hasOffset;
    private boolean hasPriority;
    private boolean hasSampled;
    private boolean hasThreadId;
    private boolean hasType;
    private boolean hasWeight;
    private int code = 0;
    /**
     * Null until setLocation; getLocation returns null whenever hasLocation is false.
     */
    private Location location = null;
    private int level = 0;
    private int offset = 0;
    private int priority = 0;
    private boolean sampled = false;
    private int sizeCache = -1;
    private int threadId = 0;
    private int type = 0;
    private int weight = 0;

    /**
     * Rejects null so the list never holds an entry that could not be sized or written. The first
     * add replaces the immutable empty list with a growable one.
     */
    public Sample addAttribute(Attribute value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.attributes.isEmpty()) {
            this.attributes = new ArrayList();
        }
        this.attributes.add(value);
        return this;
    }

    public int getAttributeCount() {
        return this.attributes.size();
    }

    public List getAttributes() {
        return this.attributes;
    }

    public int getCachedSize() {
        if (this.sizeCache < 0) {
            getSerializedSize();
        }
        return this.sizeCache;
    }

    public int getCode() {
        return this.code;
    }

    public Location getLocation() {
        return this.location;
    }

    public int getLevel() {
        return this.level;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean getSampled() {
        return this.sampled;
    }

    /**
     * Sums flagged scalar fields plus one length-delimited entry per attribute and the location.
     * Example: two attributes of 6 bytes each add 2 × (1 tag + 1 length + 6) = 16.
     */
    public int getSerializedSize() {
        int computeMessageSize;
        int size = 0;
        if (hasType()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getType());
        }
        if (hasCode()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getCode());
        }
        if (hasWeight()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getWeight());
        }
        if (hasSampled()) {
            size += CodedOutputStreamMicro.computeBoolSize(4, getSampled());
        }
        for (Attribute element : (List<Attribute>) getAttributes()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, element);
        }
        if (hasThreadId()) {
            size += CodedOutputStreamMicro.computeInt32Size(6, getThreadId());
        }
        // Counts the nested Location by calling into its own size, so it must not be null once
        // hasLocation is set; setLocation ensures that.
        if (hasLocation()) {
            size += CodedOutputStreamMicro.computeMessageSize(7, getLocation());
        }
        if (hasLevel()) {
            size += CodedOutputStreamMicro.computeInt32Size(8, getLevel());
        }
        if (hasOffset()) {
            size += CodedOutputStreamMicro.computeInt32Size(9, getOffset());
        }
        if (hasPriority()) {
            computeMessageSize = size + CodedOutputStreamMicro.computeInt32Size(10, getPriority());
        } else {
            computeMessageSize = size;
        }
        this.sizeCache = computeMessageSize;
        return computeMessageSize;
    }

    public int getThreadId() {
        return this.threadId;
    }

    public int getType() {
        return this.type;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean hasCode() {
        return this.hasCode;
    }

    public boolean hasLevel() {
        return this.hasLevel;
    }

    public boolean hasLocation() {
        return this.hasLocation;
    }

    public boolean hasOffset() {
        return this.hasOffset;
    }

    public boolean hasPriority() {
        return this.hasPriority;
    }

    public boolean hasSampled() {
        return this.hasSampled;
    }

    public boolean hasThreadId() {
        return this.hasThreadId;
    }

    public boolean hasType() {
        return this.hasType;
    }

    public boolean hasWeight() {
        return this.hasWeight;
    }

    /**
     * Dispatches on the full tag, (field << 3) | wire type. Scalars go through their setters, so a
     * repeated scalar keeps its last value. Nested entries are parsed into new objects through
     * readMessage.
     */
    public Sample mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
        while (true) {
            int tag = codedInputStreamMicro.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setType(codedInputStreamMicro.readInt32());
                    continue;
                case 16:
                    setCode(codedInputStreamMicro.readInt32());
                    continue;
                case 24:
                    setWeight(codedInputStreamMicro.readInt32());
                    continue;
                case 32:
                    setSampled(codedInputStreamMicro.readBool());
                    continue;
                // 42 = (5 << 3) | 2: one length-delimited Attribute, appended in arrival order to
                // whatever attributes already exist.
                case 42:
                    Attribute value = new Attribute();
                    codedInputStreamMicro.readMessage(value);
                    addAttribute(value);
                    continue;
                case 48:
                    setThreadId(codedInputStreamMicro.readInt32());
                    continue;
                // 58 = (7 << 3) | 2: a new Location is parsed and replaces any Location held
                // before, rather than being combined with it.
                case 58:
                    Location parsedLocation = new Location();
                    codedInputStreamMicro.readMessage(parsedLocation);
                    setLocation(parsedLocation);
                    continue;
                case 64:
                    setLevel(codedInputStreamMicro.readInt32());
                    continue;
                case 72:
                    setOffset(codedInputStreamMicro.readInt32());
                    continue;
                case 80:
                    setPriority(codedInputStreamMicro.readInt32());
                    continue;
                default:
                    // Tags with no case here go to parseUnknownField; a false result stops
                    // parsing.
                    if (!parseUnknownField(codedInputStreamMicro, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Writes in the same order that getSerializedSize counts, with the attributes emitted one per
     * entry between fields 4 and 6.
     */
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (hasType()) {
            codedOutputStreamMicro.writeInt32(1, getType());
        }
        if (hasCode()) {
            codedOutputStreamMicro.writeInt32(2, getCode());
        }
        if (hasWeight()) {
            codedOutputStreamMicro.writeInt32(3, getWeight());
        }
        if (hasSampled()) {
            codedOutputStreamMicro.writeBool(4, getSampled());
        }
        for (Attribute element : (List<Attribute>) getAttributes()) {
            codedOutputStreamMicro.writeMessage(5, element);
        }
        if (hasThreadId()) {
            codedOutputStreamMicro.writeInt32(6, getThreadId());
        }
        if (hasLocation()) {
            codedOutputStreamMicro.writeMessage(7, getLocation());
        }
        if (hasLevel()) {
            codedOutputStreamMicro.writeInt32(8, getLevel());
        }
        if (hasOffset()) {
            codedOutputStreamMicro.writeInt32(9, getOffset());
        }
        if (hasPriority()) {
            codedOutputStreamMicro.writeInt32(10, getPriority());
        }
    }

    public Sample setCode(int value) {
        this.hasCode = true;
        this.code = value;
        return this;
    }

    public Sample setLevel(int value) {
        this.hasLevel = true;
        this.level = value;
        return this;
    }

    /**
     * Stores the given object itself, so later changes to that Location appear in this sample's
     * output.
     */
    public Sample setLocation(Location location) {
        if (location == null) {
            throw new NullPointerException();
        }
        this.hasLocation = true;
        this.location = location;
        return this;
    }

    public Sample setOffset(int value) {
        this.hasOffset = true;
        this.offset = value;
        return this;
    }

    public Sample setPriority(int value) {
        this.hasPriority = true;
        this.priority = value;
        return this;
    }

    public Sample setSampled(boolean value) {
        this.hasSampled = true;
        this.sampled = value;
        return this;
    }

    public Sample setThreadId(int value) {
        this.hasThreadId = true;
        this.threadId = value;
        return this;
    }

    public Sample setType(int value) {
        this.hasType = true;
        this.type = value;
        return this;
    }

    public Sample setWeight(int value) {
        this.hasWeight = true;
        this.weight = value;
        return this;
    }
}
