/*
 * Describes a single location as optional integer, long and boolean fields, and reads and writes
 * them in protocol buffer wire format. Setters raise a per-field presence flag, and mergeFrom
 * decodes tags into those setters. getSerializedSize and writeTo count and emit only flagged
 * fields, as field numbers 1 through 6. getSerializedSize caches its total for getCachedSize.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Location extends MessageMicro {
    private long address = 0;
    private int column = 0;
    private int count = 0;
    private boolean hasAddress;
    private boolean hasColumn;
    private boolean hasCount;
    private boolean hasInlined;
    private boolean hasLine;
    private boolean hasSynthetic;
    private boolean inlined = false;
    private int line = 0;
    /**
     * -1 until getSerializedSize has run; setters never reset it, so getCachedSize can return a
     * total from before later changes.
     */
    private int sizeCache = -1;
    private boolean synthetic = false;

    public int getCachedSize() {
        if (this.sizeCache < 0) {
            getSerializedSize();
        }
        return this.sizeCache;
    }

    public int getColumn() {
        return this.column;
    }

    public int getCount() {
        return this.count;
    }

    public int getLine() {
        return this.line;
    }

    public int getSerializedSize() {
        int computeBoolSize;
        int size = 0;
        if (hasLine()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getLine());
        }
        if (hasColumn()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getColumn());
        }
        if (hasCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getCount());
        }
        if (hasAddress()) {
            size += CodedOutputStreamMicro.computeInt64Size(4, getAddress());
        }
        if (hasInlined()) {
            size += CodedOutputStreamMicro.computeBoolSize(5, getInlined());
        }
        // Field 6 is the last field; both branches leave the final total in one variable, which is
        // then cached.
        if (hasSynthetic()) {
            computeBoolSize = size + CodedOutputStreamMicro.computeBoolSize(6, getSynthetic());
        } else {
            computeBoolSize = size;
        }
        this.sizeCache = computeBoolSize;
        return computeBoolSize;
    }

    public boolean hasColumn() {
        return this.hasColumn;
    }

    public boolean hasCount() {
        return this.hasCount;
    }

    public boolean hasAddress() {
        return this.hasAddress;
    }

    public boolean hasInlined() {
        return this.hasInlined;
    }

    public boolean hasLine() {
        return this.hasLine;
    }

    public boolean hasSynthetic() {
        return this.hasSynthetic;
    }

    /**
     * Every field here is a varint, so tags 8 through 48 are field numbers 1 to 6 shifted left by
     * 3 with wire type 0. Values already set survive unless the input repeats their field, and
     * then the later value wins.
     */
    public Location mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
        while (true) {
            int tag = codedInputStreamMicro.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setLine(codedInputStreamMicro.readInt32());
                    continue;
                case 16:
                    setColumn(codedInputStreamMicro.readInt32());
                    continue;
                case 24:
                    setCount(codedInputStreamMicro.readInt32());
                    continue;
                case 32:
                    // The address is the only 64-bit field, so it is read with readInt64 and sized
                    // with computeInt64Size.
                    setAddress(codedInputStreamMicro.readInt64());
                    continue;
                case 40:
                    setInlined(codedInputStreamMicro.readBool());
                    continue;
                case 48:
                    setSynthetic(codedInputStreamMicro.readBool());
                    continue;
                // Unknown tags are passed to parseUnknownField; a false result ends parsing with
                // what was read so far.
                default:
                    if (!parseUnknownField(codedInputStreamMicro, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Output order and field numbers must stay in step with getSerializedSize, since that size is
     * what a containing message uses for this message's length.
     */
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (hasLine()) {
            codedOutputStreamMicro.writeInt32(1, getLine());
        }
        if (hasColumn()) {
            codedOutputStreamMicro.writeInt32(2, getColumn());
        }
        if (hasCount()) {
            codedOutputStreamMicro.writeInt32(3, getCount());
        }
        if (hasAddress()) {
            codedOutputStreamMicro.writeInt64(4, getAddress());
        }
        if (hasInlined()) {
            codedOutputStreamMicro.writeBool(5, getInlined());
        }
        if (hasSynthetic()) {
            codedOutputStreamMicro.writeBool(6, getSynthetic());
        }
    }

    public long getAddress() {
        return this.address;
    }

    public boolean getInlined() {
        return this.inlined;
    }

    public boolean getSynthetic() {
        return this.synthetic;
    }

    /**
     * Raises the presence flag, so even address 0 is written, as field 4.
     */
    public Location setAddress(long value) {
        this.hasAddress = true;
        this.address = value;
        return this;
    }

    public Location setColumn(int value) {
        this.hasColumn = true;
        this.column = value;
        return this;
    }

    public Location setCount(int value) {
        this.hasCount = true;
        this.count = value;
        return this;
    }

    public Location setInlined(boolean value) {
        this.hasInlined = true;
        this.inlined = value;
        return this;
    }

    public Location setLine(int value) {
        this.hasLine = true;
        this.line = value;
        return this;
    }

    public Location setSynthetic(boolean value) {
        this.hasSynthetic = true;
        this.synthetic = value;
        return this;
    }
}
