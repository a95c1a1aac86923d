/*
 * Exposes a nano protobuf message as an InputStream whose bytes are produced lazily. While the
 * message is held, available reports its serialized size without serializing it. The first read
 * either writes the whole message straight into the caller's array or serializes it once into a
 * byte buffer that later reads drain. The message and partial fields form a two-state machine:
 * once message is cleared every read goes through partial, and when both are null the stream is at
 * its end.
 */
package io.grpc.protobuf.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} backed by a Nano protobuf, more efficient if
 * reading all bytes at once.
 */
class NanoProtoInputStream extends InputStream implements KnownLength {
    private MessageNano message;
    private ByteArrayInputStream partial;

    public NanoProtoInputStream(MessageNano message) {
        this.message = message;
    }

    /**
     * Moves from the message state to the buffered state; after message is cleared it does
     * nothing, so the reads can call it unconditionally.
     */
    private void toPartial() {
        if (message != null) {
            // Store the serialized bytes in a buffer
            partial = new ByteArrayInputStream(MessageNano.toByteArray(message));
            message = null;
        }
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
    public int read() {
        toPartial();
        if (partial != null) {
            return partial.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int size = message.getSerializedSize();
            // An empty message is reported as end of stream at once instead of as a zero-length
            // read.
            if (size == 0) {
                message = null;
                partial = null;
                return -1;
            }
            // When the caller's space fits the whole message, for example len 100 for a 40-byte
            // message, the bytes go directly into b starting at off and 40 is returned;
            // checkNoSpaceLeft confirms exactly size bytes were written.
            if (len >= size) {
                // This is the only case that is zero-copy.
                CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(b, off, size);
                message.writeTo(output);
                output.checkNoSpaceLeft();
                message = null;
                partial = null;
                return size;
            }
            toPartial();
        }
        if (partial != null) {
            return partial.read(b, off, len);
        }
        return -1;
    }
}
