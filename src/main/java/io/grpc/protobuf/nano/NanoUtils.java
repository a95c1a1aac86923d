/*
 * Builds gRPC marshallers for nano protobuf types. Outgoing values are wrapped in a lazily
 * serializing stream. Incoming streams are read fully into memory and then merged into a fresh
 * instance from the supplied factory.
 */
package io.grpc.protobuf.nano;

import com.google.common.io.ByteStreams;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import io.grpc.MethodDescriptor;
import io.grpc.Status;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static utility methods for using nano protocol buffers with gRPC.
 */
public class NanoUtils {

    /**
     * Produce a marshaller for a protobuf nano type.
     */
    public static <T extends MessageNano> MethodDescriptor.Marshaller<T> marshaller(final MessageNanoFactory<T> factory) {
        return new MethodDescriptor.Marshaller<T>() {
            @Override
            public InputStream stream(T value) {
                return new NanoProtoInputStream(value);
            }

            @Override
            public T parse(InputStream stream) {
                try {
                    CodedInputByteBufferNano o = CodedInputByteBufferNano.newInstance(ByteStreams.toByteArray(stream));
                    // Raises the coded input's size cap to the largest int, so a large message
                    // that is already fully in memory is not rejected by the size limit.
                    o.setSizeLimit(Integer.MAX_VALUE);
                    T m = factory.newInstance();
                    m.mergeFrom(o);
                    return m;
                } catch (IOException ioe) {
                    // Any read or decode failure reaches gRPC as an INTERNAL status exception that
                    // carries the original cause.
                    throw Status.INTERNAL.withDescription("Failed parsing nano proto message")
                            .withCause(ioe).asRuntimeException();
                }
            }
        };
    }

    private NanoUtils() {
    }
}
