package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

/**
 * Marker interface implemented by all worker messages.
 */
public interface Message {
}
