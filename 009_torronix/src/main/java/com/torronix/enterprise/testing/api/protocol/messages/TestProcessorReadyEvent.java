package com.torronix.enterprise.testing.api.protocol.messages;

/**
 * Sent when the test process of an executor is ready to run a partition.
 */
public interface TestProcessorReadyEvent {
}
