// Stand-in for the protobuf "micro" runtime, which can't be had here: the stream a message reads
// itself from.
package com.google.protobuf.micro;

import java.io.InputStream;

public final class CodedInputStreamMicro {

    private final InputStream input;

    private CodedInputStreamMicro(InputStream input) {
        this.input = input;
    }

    public static CodedInputStreamMicro newInstance(InputStream input) {
        return new CodedInputStreamMicro(input);
    }
}
