package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

/**
 * A message the forked JVM sends back while it executes a test run: test events, output and the
 * final outcome of the run with its retries.
 */
public interface RetryOutcome extends TestMessage {
}
