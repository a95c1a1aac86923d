/*
 * Keeps a thread-safe count that starts at 1 for the creator. Retain adds one, and release removes
 * one and calls deallocate when the count reaches zero.
 */
package io.grpc.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract base class for {@link ReferenceCounted} implementations.
 */
public abstract class AbstractReferenceCounted implements ReferenceCounted {

  private final AtomicInteger refCount = new AtomicInteger(1);

  private IllegalStateException illegalReferenceCount(int refCount) {
    throw new IllegalStateException(String.format(
        "Illegal reference count for class %s: %d", this.getClass().getName(), refCount));
  }

  protected abstract void deallocate();

  @Override
  public final int referenceCount() {
    return this.refCount.get();
  }

  @Override
  public final ReferenceCounted release() {
    // From a count of 1, release gives 0 and deallocates; a further release gives -1 and throws,
    // with the counter left decremented.
    int refCount = this.refCount.decrementAndGet();
    if (refCount < 0) {
      throw illegalReferenceCount(refCount);
    } else if (refCount == 0) {
      deallocate();
    }
    return this;
  }

  @Override
  public final ReferenceCounted retain() {
    int refCount = this.refCount.incrementAndGet();
    // A result of 1 or less means the count was already 0 or below, so the object had been fully
    // released.
    if (refCount <= 1) {
      throw illegalReferenceCount(refCount);
    }
    return this;
  }
}
