package com.torronix.develocity;

import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
public class DevelocityException extends RuntimeException {

    private static final Logger LOGGER = LoggerFactory.getLogger(DevelocityException.class);

    public DevelocityException(String message) {
        super(message);
    }

    public DevelocityException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Log an agent failure, which includes the given description and cause.
     *
     * @param description the description of the failure
     * @param cause       the cause of the failure
     */
    public static void log(String description, Throwable cause) throws DevelocityException {
        // Every logged message gets this fixed prefix so it can be told apart from build failures.
        String errorMessage = "Internal error in Develocity Gradle plugin: " + description;
        DevelocityException agentException = new DevelocityException(errorMessage, cause);
        // The exception is built only so the log carries a stack trace with the cause; it is never
        // thrown, despite the throws clause, so callers continue after logging.
        LOGGER.error(errorMessage, agentException);
    }

}
