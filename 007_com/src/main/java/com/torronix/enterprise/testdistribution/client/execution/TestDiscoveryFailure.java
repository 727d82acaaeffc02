/*
 * Exception carrying the structured FailureInfo from test discovery, with a message built from the
 * failure's own message text.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.obfuscated.model.FailureInfo;

public class TestDiscoveryFailure extends TestDistributionException {
    private final FailureInfo failure;

    TestDiscoveryFailure(FailureInfo failure) {
        super("Test discovery failed: " + failure.getMessage().getValue());
        this.failure = failure;
    }

    public FailureInfo getFailure() {
        return failure;
    }
}
