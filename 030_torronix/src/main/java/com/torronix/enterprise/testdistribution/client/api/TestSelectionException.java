/*
 * Unchecked exception with a message only; it extends RuntimeException directly, not
 * TestDistributionException.
 */
package com.torronix.enterprise.testdistribution.client.api;

import com.torronix.c.Nullable;

public class TestSelectionException extends RuntimeException {
    public TestSelectionException(@Nullable String message) {
        super(message);
    }
}
