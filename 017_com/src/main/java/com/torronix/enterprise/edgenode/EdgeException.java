/*
 * Unchecked exception for edge node errors, with an optional cause.
 */
package com.torronix.enterprise.edgenode;

public class EdgeException extends RuntimeException {
    public EdgeException(String message) {
        super(message);
    }

    public EdgeException(String message, Throwable cause) {
        super(message, cause);
    }
}
