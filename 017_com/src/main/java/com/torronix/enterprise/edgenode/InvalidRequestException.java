/*
 * Unchecked exception for a bad request, built from a message and optionally its cause.
 */
package com.torronix.enterprise.edgenode;

public class InvalidRequestException extends RuntimeException {

    public InvalidRequestException(String message) {
        super(message);
    }

    public InvalidRequestException(String message, Throwable cause) {
        super(message, cause);
    }

}
