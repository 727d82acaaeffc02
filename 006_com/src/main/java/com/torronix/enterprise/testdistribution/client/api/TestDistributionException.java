/*
 * Unchecked exception for test distribution failures, built from a message, a cause, or both, any
 * of which may be null.
 */
package com.torronix.enterprise.testdistribution.client.api;

import com.torronix.nullability.Nullable;

public class TestDistributionException extends RuntimeException {

    public TestDistributionException(@Nullable String message) {
        super(message);
    }

    public TestDistributionException(@Nullable Throwable cause) {
        super(cause);
    }

    public TestDistributionException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}
