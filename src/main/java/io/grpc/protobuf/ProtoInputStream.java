package io.grpc.protobuf;

import com.google.common.io.ByteStreams;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@link InputStream} backed by a protocol buffer.  Supports {@link
 * Drainable}, and is more efficient if reading all bytes at once.
 */
class ProtoInputStream extends InputStream implements Drainable, KnownLength {
    private  MessageLite message;
    private final Parser parser;
    private ByteArrayInputStream partial;

    public ProtoInputStream(MessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (partial != null) {
            return partial.available();
        }
        return 0;
    }

    @Override
    public int drainTo(OutputStream target) throws IOException {
        int written;
        // If we have a protobuf, serialize it; otherwise drain the buffered 'partial' stream.
        if (message != null) {
            written = message.getSerializedSize();
            message.writeTo(target);
            message = null;
        } else {
            written = (int) ByteStreams.copy(partial, target);
            partial = null;
        }
        return written;
    }

    /**
     * Get the current message.
     *
     * @throws IllegalStateException if the message is not available.
     */
    MessageLite message() {
        if (message == null) {
            throw new IllegalStateException("message not available");
        }
        return message;
    }

    Parser parser() {
        return parser;
    }

    @Override
    public int read() {
        // Serialize the message into 'partial' on the first read.
        if (message != null) {
            partial = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (partial != null) {
            return partial.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int size = message.getSerializedSize();
            if (size == 0) {
                message = null;
                partial = null;
                return -1;
            }
            if (len >= size) {
                // This is the only case that is zero-copy.
                CodedOutputStream codedOutput = CodedOutputStream.newInstance(b, off, size);
                message.writeTo(codedOutput);
                codedOutput.flush();
                codedOutput.checkNoSpaceLeft();
                message = null;
                partial = null;
                return size;
            }

            // Buffer the serialized bytes when the caller reads less than the whole message.
            partial = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (partial != null) {
            return partial.read(b, off, len);
        }
        return -1;
    }
}
