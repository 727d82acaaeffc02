/*
 * Unchecked exception carrying only a message, which may be null; it extends RuntimeException
 * directly rather than TestDistributionException.
 */
package com.torronix.enterprise.testdistribution.client.api;

import com.torronix.nullability.Nullable;

public class TestSelectionException extends RuntimeException {
    public TestSelectionException(@Nullable String message) {
        super(message);
    }
}
