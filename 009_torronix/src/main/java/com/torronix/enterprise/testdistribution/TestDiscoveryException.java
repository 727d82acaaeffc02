package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testing.protocol.messages.TestDiscoveryFailure;

public class TestDiscoveryException extends RuntimeException {
    private final TestDiscoveryFailure failure;

    /**
     * The failure is kept alongside the message built from its text.
     */
    TestDiscoveryException(TestDiscoveryFailure failure) {
        super("Test discovery failed: " + failure.getMessage().getValue());
        this.failure = failure;
    }
}
