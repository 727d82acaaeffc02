/*
 * Hooks called around a monitored connection. Both default to doing nothing, and NO_OP relies on
 * those defaults.
 */
package com.torronix.enterprise.connection;

public interface ConnectionMonitor {

    ConnectionMonitor NO_OP = new ConnectionMonitor() {};

    default void onStarted(MonitorListener listener) {}

    default void onFinished(MonitorListener listener) {}

}
