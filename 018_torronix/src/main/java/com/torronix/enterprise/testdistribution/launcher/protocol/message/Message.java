package com.torronix.enterprise.testdistribution.launcher.protocol.message;

/**
 * Marker interface for messages, extending {@link ProtocolMessage}.
 */
public interface Message extends ProtocolMessage {

}
