package com.torronix.enterprise.edgenode;

/**
 * Reports the actuator's runtime port and state, which can differ from its configuration.
 */
@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public interface ActuatorStatus {

    /**
     * Port that Actuator server is listening to.
     * May differ from the actuator config if disabled or if ephemeral ports are enabled.
     *
     * @return The port currently being used by actuator
     * @throws IllegalStateException If actuator has not yet been started
     */
    int getPort();

    /**
     * Returns whether Actuator is currently running
     */
    boolean isRunning();

}
