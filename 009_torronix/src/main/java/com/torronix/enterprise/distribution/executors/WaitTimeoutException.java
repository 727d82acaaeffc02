package com.torronix.enterprise.distribution.executors;

/**
 * Thrown when no test executor reported ready within the wait timeout.
 */
public class WaitTimeoutException extends RuntimeException {
    public WaitTimeoutException(String message) {
        super(message);
    }
}
