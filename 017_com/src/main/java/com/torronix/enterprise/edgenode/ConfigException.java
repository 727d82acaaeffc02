/*
 * Unchecked base for the config errors, letting callers catch invalid content and processing
 * failures with one catch clause.
 */
package com.torronix.enterprise.edgenode;

public abstract class ConfigException extends RuntimeException {
    public ConfigException() {
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
