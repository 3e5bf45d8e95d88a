/*
 * Collects a batch of Sample messages as one repeated field, number 1, and encodes it in protocol
 * buffer wire format. mergeFrom reads each length-delimited entry into a fresh Sample and passes
 * it to addSample. getSerializedSize and writeTo walk that same list in insertion order.
 */
package app.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProfileBatch extends MessageMicro {
    /**
     * Starts as the shared immutable empty list, and addSample swaps in an ArrayList on first use.
     * getSamples returns this list itself, so adding through it before any addSample throws
     * UnsupportedOperationException.
     */
    private List samples = Collections.emptyList();
    private int sizeCache = -1;

    public ProfileBatch addSample(Sample value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.samples.isEmpty()) {
            this.samples = new ArrayList();
        }
        this.samples.add(value);
        return this;
    }

    public int getCachedSize() {
        if (this.sizeCache < 0) {
            getSerializedSize();
        }
        return this.sizeCache;
    }

    public int getSampleCount() {
        return this.samples.size();
    }

    public List getSamples() {
        return this.samples;
    }

    public ProfileBatch mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited, holding one whole Sample.
                if (tag != 10) {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    Sample value = new Sample();
                    input.readMessage(value);
                    addSample(value);
                }
            } else {
                return this;
            }
        }
    }

    public int getSerializedSize() {
        int cached = 0;
        for (Sample element : (List<Sample>) getSamples()) {
            // Each element costs its tag, its length varint and its own serialized size.
            cached += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.sizeCache = cached;
        return cached;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Sample element : (List<Sample>) getSamples()) {
            output.writeMessage(1, element);
        }
    }
}
