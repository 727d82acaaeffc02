package com.torronix.scan.plugin;

/**
 * Thrown when user-supplied build scan data is invalid.
 */
public final class BuildScanUserDataValidationException extends BuildScanException {

    /**
     * Takes a message only; there is no constructor that takes a cause.
     */
    public BuildScanUserDataValidationException(String message) {
        super(message);
    }
}
