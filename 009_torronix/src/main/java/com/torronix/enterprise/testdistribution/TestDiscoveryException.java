/*
 * Unchecked exception for a failed test discovery. Its message is built from the failure's message
 * value, and the failure itself is kept in a field.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;

public class TestDiscoveryException extends RuntimeException {
    private final TestFailure failure;

    TestDiscoveryException(TestFailure failure) {
        super("Test discovery failed: " + failure.getMessage().getValue());
        this.failure = failure;
    }
}
