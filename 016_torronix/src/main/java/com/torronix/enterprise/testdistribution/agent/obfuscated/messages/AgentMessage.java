package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

/**
 * Marker interface implemented by all agent messages.
 */
public interface AgentMessage {
}
