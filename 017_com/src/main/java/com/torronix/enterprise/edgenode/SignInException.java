package com.torronix.enterprise.edgenode;

/**
 * The server refused the edge node's sign-in, or its answer could not be accepted; the message
 * says why.
 */
public class SignInException extends RuntimeException {

    public SignInException(String message) {
        super(message);
    }

    public SignInException(String message, Throwable cause) {
        super(message, cause);
    }
}
