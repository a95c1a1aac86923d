package io.grpc.protobuf.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * Creates new instances of a nano message type.
 */
public interface MessageNanoFactory<T extends MessageNano> {
    T newInstance();
}
