/*
 * Abstract checked I/O exception base; each subclass must supply error details, a reason string
 * and an untyped payload.
 */
package com.torronix.enterprise.testdistribution.obfuscated.bridge;

import java.io.IOException;

public abstract class DistributionException extends IOException {

    protected DistributionException(String message) {
        super(message);
    }

    protected DistributionException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract ErrorDetails getDetails();

    public abstract String getReason();

    public abstract Object getPayload();

}
