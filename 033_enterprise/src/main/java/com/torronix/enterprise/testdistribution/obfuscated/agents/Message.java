package com.torronix.enterprise.testdistribution.obfuscated.agents;

/**
 * Marker interface shared by the agent commands and messages.
 */
public interface Message {
}
