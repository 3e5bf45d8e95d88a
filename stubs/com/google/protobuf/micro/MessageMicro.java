// Stand-in for the protobuf "micro" runtime, which can't be had here: the base of a message that
// reads itself from and writes itself to the coded streams below.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;
}
