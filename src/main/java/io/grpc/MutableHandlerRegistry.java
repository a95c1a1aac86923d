package io.grpc;

/**
 * A {@link HandlerRegistry} to which {@link ServerServiceDefinition}s can be added and from
 * which they can be removed.
 */
public abstract class MutableHandlerRegistry extends HandlerRegistry {

  /**
   * Adds a {@link ServerServiceDefinition} to this registry.
   * 
   * @param serviceDef The definition to be added
   * @return The previously registered {@link ServerServiceDefinition} which had the same service
   *         name.
   */
  public abstract ServerServiceDefinition addService(ServerServiceDefinition serviceDef);

  /**
   * Removes a {@link ServerServiceDefinition} from this registry.
   * 
   * @param serviceDef The definition to be removed
   * @return {@code true} if the service was found and removed.
   */
  public abstract boolean removeService(ServerServiceDefinition serviceDef);
}
