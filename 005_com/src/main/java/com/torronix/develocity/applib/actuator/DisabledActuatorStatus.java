/*
 * Status used when the actuator feature is disabled: it never reports running, and asking for its
 * port always throws.
 */
package com.torronix.develocity.applib.actuator;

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
