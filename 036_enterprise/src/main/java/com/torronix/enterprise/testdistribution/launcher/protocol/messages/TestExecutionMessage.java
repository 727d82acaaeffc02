package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

/**
 * Common type of the messages exchanged while tests are executed
 */
public interface TestExecutionMessage extends RetryOutcome {
}
