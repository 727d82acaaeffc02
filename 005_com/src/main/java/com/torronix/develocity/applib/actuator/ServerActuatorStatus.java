package com.torronix.develocity.applib.actuator;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Preconditions2;

import java.util.Optional;

import ratpack.server.RatpackServer;

/**
 * Actuator status backed by the application's own running server.
 *
 * It is provided as the status when the {@link ActuatorInlineFeature} is enabled.
 */
final class ServerActuatorStatus implements ActuatorStatus {

  private final RatpackServer server;

  @Inject
  ServerActuatorStatus(Optional<RatpackServer> server) {
    // Fails at injection if no application server is bound; only valid in inline mode.
    this.server = server.orElseThrow();
  }

  @Override
  public int getPort() {
    // A bind port of -1 means the server has not bound yet.
    return Preconditions2.checkThat(server.getBindPort(), port -> port != -1, () -> "Actuator server is not running");
  }

  @Override
  public boolean isRunning() {
    return server.isRunning();
  }

}
