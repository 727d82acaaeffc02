package com.torronix.enterprise.distribution.executors;

/**
 * Thrown when the executor estimation was not answered within its timeout.
 */
public class EstimationTimeoutException extends RuntimeException {
    public EstimationTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
