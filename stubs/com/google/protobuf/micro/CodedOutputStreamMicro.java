// Stand-in for the protobuf "micro" runtime, which can't be had here: the buffered stream a
// message writes itself to.
package com.google.protobuf.micro;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CodedOutputStreamMicro {

    private final OutputStream output;

    private CodedOutputStreamMicro(OutputStream output) {
        this.output = new BufferedOutputStream(output);
    }

    public static CodedOutputStreamMicro newInstance(OutputStream output) {
        return new CodedOutputStreamMicro(output);
    }

    public void flush() throws IOException {
        output.flush();
    }
}
