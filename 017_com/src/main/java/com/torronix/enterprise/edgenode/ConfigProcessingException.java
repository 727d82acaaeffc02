/*
 * Wraps failures in parsing, binding or serializing config, keeping the underlying cause when one
 * is given.
 */
package com.torronix.enterprise.edgenode;

public final class ConfigProcessingException extends ConfigException {
    public ConfigProcessingException(String message) {
        super(message);
    }

    public ConfigProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
