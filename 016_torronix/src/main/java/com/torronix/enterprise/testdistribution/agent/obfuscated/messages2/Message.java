package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

/**
 * Common supertype of all messages.
 */
public interface Message {
}
