/*
 * Marker interface with no methods, passed to the connection monitor hooks.
 */
package com.torronix.enterprise.connection;

public interface MonitorListener {
}
