/*
 * Marker supertype shared by the command and message types here.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

public interface ProtocolMessage {
}
