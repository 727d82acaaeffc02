/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.torronix.enterprise.edgenode;

public class EdgeNodeException extends RuntimeException {
    public EdgeNodeException(String message) {
        super(message);
    }
}
