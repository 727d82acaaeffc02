package com.torronix.enterprise.testdistribution.launcher.protocol.message;

/**
 * Marker interface for messages of the launcher protocol.
 */
public interface ProtocolMessage {

}
