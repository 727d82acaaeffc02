package com.torronix.enterprise.testdistribution.agent.registration;

/**
 * An exception to represent explicit rejection responses from the server.
 */
public class RegistrationRejectedException extends RuntimeException {
    /**
     * Signals an explicit rejection by the server, not a transport failure.
     */
    public RegistrationRejectedException(String message) {
        super(message);
    }
}
