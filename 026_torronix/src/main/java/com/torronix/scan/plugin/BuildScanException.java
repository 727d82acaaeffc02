/*
 * Unchecked exception for build scan failures, carrying a message and an optional cause.
 */
package com.torronix.scan.plugin;

public class BuildScanException extends RuntimeException {
    public BuildScanException(String message) {
        super(message);
    }

    public BuildScanException(String message, Throwable cause) {
        super(message, cause);
    }
}
