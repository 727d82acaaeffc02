package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

/**
 * Marker interface for the messages in this package.
 */
public interface Message {

}
