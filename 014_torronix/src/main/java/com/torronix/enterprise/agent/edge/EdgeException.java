/*
 * Unchecked failure raised when waiting for an Edge is interrupted or errors.
 */
package com.torronix.enterprise.agent.edge;

public class EdgeException extends RuntimeException {

    public EdgeException(String message) {
        super(message);
    }

    public EdgeException(String message, Throwable cause) {
        super(message, cause);
    }
}
