package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * Common supertype of every message the worker reads or writes.
 */
public interface ProtocolMessage {
}
