package com.torronix.maven.scan.extension;

/**
 * Raised when the running Maven is older than the extension supports.
 */
public class UnsupportedMavenVersionException extends RuntimeException {

    public UnsupportedMavenVersionException(String message) {
        super(message);
    }
}
