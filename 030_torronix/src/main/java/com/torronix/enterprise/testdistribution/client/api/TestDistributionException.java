/*
 * Unchecked exception that the connector, upload and execution failures extend; its three
 * constructors pass the message, cause or both unchanged to RuntimeException.
 */
package com.torronix.enterprise.testdistribution.client.api;

import com.torronix.c.Nullable;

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
