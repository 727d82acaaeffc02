package com.torronix.enterprise.edgenode;

/**
 * Thrown when a non-sign-in gRPC call is attempted before a session token exists.
 */
public class MissingSessionTokenException extends RuntimeException {
    public MissingSessionTokenException() {
        super("Can't initiate a call to DV without a session token.");
    }
}
