/*
 * Unchecked exception thrown when test discovery reports a failure; its message prefixes the
 * failure's text, and getFailure returns the original DiscoveryFailure.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoveryFailure;

public class TestDiscoveryFailure extends RuntimeException {
    private final DiscoveryFailure failure;

    TestDiscoveryFailure(DiscoveryFailure failure) {
        super("Test discovery failed: " + failure.getMessage().getValue());
        this.failure = failure;
    }

    public DiscoveryFailure getFailure() {
        return failure;
    }
}
