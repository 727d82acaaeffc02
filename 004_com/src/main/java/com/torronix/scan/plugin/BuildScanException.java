package com.torronix.scan.plugin;

import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unchecked exception raised by the Gradle Enterprise Gradle plugin.
 *
 *  <p>Provides a static helper for creating and logging internal errors.
 */
@KeepName
public class BuildScanException extends RuntimeException {

    private static final Logger LOG = LoggerFactory.getLogger(BuildScanException.class);

    public BuildScanException(String description) {
        super(description);
    }

    public BuildScanException(String description, Throwable cause) {
        super(description, cause);
    }

    /**
     * Logs the internal error with a wrapping exception so the stack trace is kept, but never
     * throws it, so the caller carries on after the report.
     */
    public static void reportInternalError(String errorDescription, Throwable cause) throws BuildScanException {
        String message = "Internal error in Gradle Enterprise Gradle plugin: " + errorDescription;
        // Wrapping gives the log entry the prefixed message together with the original cause.
        BuildScanException principal = new BuildScanException(message, cause);
        LOG.error(message, principal);
    }

}
