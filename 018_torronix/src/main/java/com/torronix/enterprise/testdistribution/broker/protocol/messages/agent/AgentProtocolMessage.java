package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

/**
 * Common supertype of the messages exchanged with agents.
 */
public interface AgentProtocolMessage {
}
