package io.grpc.internal;

import java.io.IOException;

/**
 * An object that accepts new incoming connections on behalf of the application. The server should
 * be started with {@link #start(ServerListener)}.
 */
public interface Server {

  /**
   * Starts the server.
   * 
   * @param listener used to receive events from this server
   * @exception IOException if the server could not be started
   */
  void start(ServerListener listener) throws IOException;

  /**
   * Shuts the server down.
   */
  void shutdown();
}
