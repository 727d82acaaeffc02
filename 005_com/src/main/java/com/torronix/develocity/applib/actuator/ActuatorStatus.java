package com.torronix.develocity.applib.actuator;

/**
 * Abstracts over the current status of the actuator server.
 *
 * The status changes in time with different service phases.
 */
interface ActuatorStatus {

  /**
   * @return the port that the server is listening at.
   * @throws IllegalStateException if the server is not running
   */
  int getPort();

  /**
   * @return whether the server is running.
   */
  boolean isRunning();

}
