package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

/*
 * Common type of the test plan and test selection messages
 */
public interface TestMessage {
}
