package com.torronix.enterprise.testdistribution.obfuscated.agent;

/**
 * Messages specific to the agent protocol.
 */
public interface AgentMessage {
}
