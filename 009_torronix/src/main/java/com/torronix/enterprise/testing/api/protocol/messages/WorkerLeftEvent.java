package com.torronix.enterprise.testing.api.protocol.messages;

/**
 * Sent when the worker running a partition left.
 */
public interface WorkerLeftEvent {
}
