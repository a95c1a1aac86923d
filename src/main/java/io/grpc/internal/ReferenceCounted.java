/*
 * Declares a reference-count query plus retain and release, which each return a ReferenceCounted.
 */
package io.grpc.internal;

/**
 * An object that holds a count of references and frees itself when the last one is released.
 */
public interface ReferenceCounted {

  int referenceCount();

  ReferenceCounted retain();

  ReferenceCounted release();
}
