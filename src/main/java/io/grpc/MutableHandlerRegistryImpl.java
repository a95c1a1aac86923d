/*
 * Maps each service name to its definition. A lookup takes a full method name, extracts the
 * service name, then asks that service for the method, returning null when either step finds
 * nothing.
 */
package io.grpc;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The default implementation of {@link MutableHandlerRegistry}, keeping the registered
 * {@link ServerServiceDefinition}s in a concurrent map keyed by service name.
 */
public final class MutableHandlerRegistryImpl extends MutableHandlerRegistry {
  private final ConcurrentMap<String, ServerServiceDefinition> services =
      new ConcurrentHashMap<String, ServerServiceDefinition>();

  @Override
  public ServerServiceDefinition addService(ServerServiceDefinition service) {
    // A definition under an already registered name replaces it and the old one is returned; a new
    // name returns null.
    return services.put(service.getServiceDescriptor().getName(), service);
  }

  @Override
  public ServerMethodDefinition lookupMethod(String methodFullName, String authority) {
    final String serviceName = MethodDescriptor.extractFullServiceName(methodFullName);
    if (serviceName == null) {
      return null;
    }
    ServerServiceDefinition service = this.services.get(serviceName);
    if (service == null) {
      return null;
    }
    return service.getMethod(methodFullName);
  }

  @Override
  public boolean removeService(ServerServiceDefinition service) {
    // Removes the entry only if the name still maps to this exact definition, so once a same-named
    // replacement is added, removing the old one returns false.
    return services.remove(service.getServiceDescriptor().getName(), service);
  }
}
