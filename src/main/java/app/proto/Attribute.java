/*
 * Holds one attribute record as optional string, float, boolean and integer fields, and converts
 * it to and from protocol buffer wire format through the micro runtime. Each field pairs a value
 * with a presence flag. The setters raise the flag, and mergeFrom calls those setters as it
 * decodes tags. getSerializedSize and writeTo handle only flagged fields, in ascending
 * field-number order. getSerializedSize also stores its total for getCachedSize, so the size
 * should be computed after the last setter call.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Attribute extends MessageMicro {
    /**
     * Presence flags, one per field: only these decide whether a field is counted and written. A
     * field set to its default (false, 0 or empty) is still sent, while one never set is skipped
     * even though its getter returns the default below.
     */
    private boolean hasActive;
    private boolean hasEnabled;
    private boolean hasFlagged;
    private boolean hasLevel;
    private boolean hasName;
    private boolean hasOrder;
    private boolean hasPinned;
    private boolean hasRank;
    private boolean hasScore;
    private boolean hasValue;
    private boolean active = false;
    private boolean enabled = false;
    private boolean flagged = false;
    private int level = 0;
    private String name = "";
    private int order = 0;
    private boolean pinned = false;
    private int rank = 0;
    /**
     * Byte count from the last getSerializedSize run; -1 marks it as never computed. No setter
     * resets it.
     */
    private int sizeCache = -1;
    private float score = 0.0f;
    private String value = "";

    /**
     * Runs getSerializedSize only while sizeCache is still negative, then returns the stored value
     * without recomputing, even if fields changed since.
     */
    public int getCachedSize() {
        if (this.sizeCache < 0) {
            getSerializedSize();
        }
        return this.sizeCache;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getFlagged() {
        return this.flagged;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean getPinned() {
        return this.pinned;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Adds up the encoded bytes of every flagged field, using the same field numbers and
     * conditions as writeTo, which it must match exactly. Example: with only name "ab" and enabled
     * set, name costs 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4, and enabled costs 1 tag byte
     * + 1 bool byte = 2, giving 6.
     */
    public int getSerializedSize() {
        int computeBoolSize;
        int size = 0;
        if (hasName()) {
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
        }
        if (hasValue()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getValue());
        }
        if (hasScore()) {
            size += CodedOutputStreamMicro.computeFloatSize(3, getScore());
        }
        if (hasEnabled()) {
            size += CodedOutputStreamMicro.computeBoolSize(4, getEnabled());
        }
        if (hasActive()) {
            size += CodedOutputStreamMicro.computeBoolSize(5, getActive());
        }
        if (hasLevel()) {
            size += CodedOutputStreamMicro.computeInt32Size(6, getLevel());
        }
        if (hasRank()) {
            size += CodedOutputStreamMicro.computeInt32Size(7, getRank());
        }
        if (hasPinned()) {
            size += CodedOutputStreamMicro.computeBoolSize(8, getPinned());
        }
        if (hasFlagged()) {
            size += CodedOutputStreamMicro.computeBoolSize(9, getFlagged());
        }
        // Field 11 is the last field and there is no field 10, so a field-10 tag on the wire falls
        // to the unknown-field path in mergeFrom. Both branches yield the final total.
        if (hasOrder()) {
            computeBoolSize = size + CodedOutputStreamMicro.computeInt32Size(11, getOrder());
        } else {
            computeBoolSize = size;
        }
        this.sizeCache = computeBoolSize;
        return computeBoolSize;
    }

    public float getScore() {
        return this.score;
    }

    public String getValue() {
        return this.value;
    }

    public boolean hasActive() {
        return this.hasActive;
    }

    public boolean hasEnabled() {
        return this.hasEnabled;
    }

    public boolean hasFlagged() {
        return this.hasFlagged;
    }

    public boolean hasLevel() {
        return this.hasLevel;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public boolean hasOrder() {
        return this.hasOrder;
    }

    public boolean hasPinned() {
        return this.hasPinned;
    }

    public boolean hasRank() {
        return this.hasRank;
    }

    public boolean hasScore() {
        return this.hasScore;
    }

    public boolean hasValue() {
        return this.hasValue;
    }

    /**
     * Reads tags until input ends and switches on the full tag value, which packs (field number <<
     * 3) | wire type. Each known field goes through its setter, so a field that appears twice
     * keeps the later value. Fields absent from the input keep whatever this object already held,
     * which makes this a merge rather than a reset.
     */
    public Attribute mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
        while (true) {
            int tag = codedInputStreamMicro.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted.
                case 0:
                    return this;
                case 10:
                    setName(codedInputStreamMicro.readString());
                    continue;
                case 18:
                    setValue(codedInputStreamMicro.readString());
                    continue;
                // 29 = (3 << 3) | 5: field 3 with the fixed 32-bit wire type that carries a float.
                case 29:
                    setScore(codedInputStreamMicro.readFloat());
                    continue;
                case 32:
                    setEnabled(codedInputStreamMicro.readBool());
                    continue;
                case 40:
                    setActive(codedInputStreamMicro.readBool());
                    continue;
                case 48:
                    setLevel(codedInputStreamMicro.readInt32());
                    continue;
                case 56:
                    setRank(codedInputStreamMicro.readInt32());
                    continue;
                case 64:
                    setPinned(codedInputStreamMicro.readBool());
                    continue;
                case 72:
                    setFlagged(codedInputStreamMicro.readBool());
                    continue;
                // 88 = (11 << 3) | 0: field 11 as a varint.
                case 88:
                    setOrder(codedInputStreamMicro.readInt32());
                    continue;
                // Tags this class does not define go to parseUnknownField; when it returns false,
                // parsing stops and the message read so far is returned.
                default:
                    if (!parseUnknownField(codedInputStreamMicro, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Emits flagged fields in ascending field-number order; any field added or renumbered here
     * must change in getSerializedSize and mergeFrom too.
     */
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (hasName()) {
            codedOutputStreamMicro.writeString(1, getName());
        }
        if (hasValue()) {
            codedOutputStreamMicro.writeString(2, getValue());
        }
        if (hasScore()) {
            codedOutputStreamMicro.writeFloat(3, getScore());
        }
        if (hasEnabled()) {
            codedOutputStreamMicro.writeBool(4, getEnabled());
        }
        if (hasActive()) {
            codedOutputStreamMicro.writeBool(5, getActive());
        }
        if (hasLevel()) {
            codedOutputStreamMicro.writeInt32(6, getLevel());
        }
        if (hasRank()) {
            codedOutputStreamMicro.writeInt32(7, getRank());
        }
        if (hasPinned()) {
            codedOutputStreamMicro.writeBool(8, getPinned());
        }
        if (hasFlagged()) {
            codedOutputStreamMicro.writeBool(9, getFlagged());
        }
        if (hasOrder()) {
            codedOutputStreamMicro.writeInt32(11, getOrder());
        }
    }

    public Attribute setActive(boolean flag) {
        this.hasActive = true;
        this.active = flag;
        return this;
    }

    public Attribute setEnabled(boolean flag) {
        this.hasEnabled = true;
        this.enabled = flag;
        return this;
    }

    public Attribute setFlagged(boolean flag) {
        this.hasFlagged = true;
        this.flagged = flag;
        return this;
    }

    public Attribute setLevel(int value) {
        this.hasLevel = true;
        this.level = value;
        return this;
    }

    /**
     * The flag goes up even for an empty string, so setName("") still writes field 1 as a tag byte
     * plus a zero length byte.
     */
    public Attribute setName(String value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public Attribute setOrder(int value) {
        this.hasOrder = true;
        this.order = value;
        return this;
    }

    public Attribute setPinned(boolean flag) {
        this.hasPinned = true;
        this.pinned = flag;
        return this;
    }

    public Attribute setRank(int value) {
        this.hasRank = true;
        this.rank = value;
        return this;
    }

    public Attribute setScore(float value) {
        this.hasScore = true;
        this.score = value;
        return this;
    }

    public Attribute setValue(String value) {
        this.hasValue = true;
        this.value = value;
        return this;
    }
}
