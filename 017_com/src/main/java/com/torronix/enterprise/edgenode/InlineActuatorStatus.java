/*
 * Reports actuator status from the application's own Ratpack server when the actuator runs inline.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import java.util.Optional;

import ratpack.server.RatpackServer;

final class InlineActuatorStatus implements ActuatorStatus {

    private final RatpackServer server;

    @Inject
    InlineActuatorStatus(Optional<RatpackServer> server) {
        // Throws NoSuchElementException when no RatpackServer is bound, the same case in which
        // ActuatorModule forces inline mode off.
        this.server = server.orElseThrow();
    }

    @Override
    public int getPort() {
        // A bind port of -1 is treated as not running and throws.
        return Checks.checkValue(
            server.getBindPort(),
            port -> port != -1,
            () -> "Actuator server is not running"
        );
    }

    @Override
    public boolean isRunning() {
        return server.isRunning();
    }

}
