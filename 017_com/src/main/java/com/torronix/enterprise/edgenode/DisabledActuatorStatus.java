/*
 * Status used when the actuator is disabled: it is never running, and asking for its port always
 * throws.
 */
package com.torronix.enterprise.edgenode;

final class DisabledActuatorStatus implements ActuatorStatus {

    @Override
    public int getPort() {
        throw new IllegalStateException("Actuator is disabled");
    }

    @Override
    public boolean isRunning() {
        return false;
    }

}
