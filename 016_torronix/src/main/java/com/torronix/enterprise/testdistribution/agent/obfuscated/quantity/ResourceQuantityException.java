/*
 * An IllegalArgumentException that carries an ErrorType, whose message becomes the exception
 * message. Because the constructor is private, instances come only from ErrorType.toException.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.quantity;

public final class ResourceQuantityException extends IllegalArgumentException {

    /**
     * Public so that callers can branch on the kind of failure without parsing the message.
     */
    public final ErrorType type;

    public enum ErrorType {

        MALFORMED("the value is not a valid resource quantity"),
        TOO_LARGE("value exceeds maximum of 2^63-1");

        private final String message;

        ErrorType(String message) {
            this.message = message;
        }

        ResourceQuantityException toException() {
            return new ResourceQuantityException(this);
        }
    }

    private ResourceQuantityException(ErrorType type) {
        super(type.message);
        this.type = type;
    }
}
