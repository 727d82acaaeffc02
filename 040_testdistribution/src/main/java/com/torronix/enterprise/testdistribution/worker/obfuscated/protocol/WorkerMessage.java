package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * A message exchanged between the worker and the build.
 */
public interface WorkerMessage extends ProtocolMessage {
}
