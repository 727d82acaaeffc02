package com.torronix.enterprise.testdistribution.obfuscated.message;

/**
 * Common base interface of the message types.
 */
public interface Message {
}
