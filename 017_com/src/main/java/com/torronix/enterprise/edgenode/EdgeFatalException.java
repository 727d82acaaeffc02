/*
 * Unchecked exception whose message the startup reporter prints alone after "ERROR: ", without a
 * stack trace.
 */
package com.torronix.enterprise.edgenode;

public final class EdgeFatalException extends RuntimeException {
    public EdgeFatalException(String message) {
        super(message);
    }

    public EdgeFatalException(String message, Throwable cause) {
        super(message, cause);
    }
}
