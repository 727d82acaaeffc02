/*
 * Exception for a failed discovery. Its message adds a prefix to the failure's message text, and
 * the failure, which must be non-null, is kept alongside.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.errors.BaseException;
import com.torronix.enterprise.testdistribution.common.protocol.model.DiscoveryFailure;

public class TestDiscoveryException extends BaseException {

    private final DiscoveryFailure failure;

    TestDiscoveryException(DiscoveryFailure failure) {
        super("Test discovery failed: " + failure.getMessage().getValue());
        this.failure = failure;
    }

}
