/*
 * Turns the parts of a ThrowablePlaceholder back into a RuntimeException, through FACTORY, which
 * is passed to ThrowablePlaceholder.convert. The recorded string representation is kept in a
 * field, so toString reproduces the captured text rather than this class's own name.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.io.Serializable;

public class DeserializedException extends RuntimeException {

    /**
     * The factory ignores isAssertionError and both attribute exceptions. For example, class
     * "java.io.IOException" with message "disk full" gives the message "java.io.IOException: disk
     * full", and a null message gives just the class name. The Serializable cast makes the lambda
     * itself serializable.
     */
    public static final ThrowablePlaceholder.ThrowableFactory FACTORY =
            (ThrowablePlaceholder.ThrowableFactory & Serializable) (boolean isAssertionError,
                                               String originalClassName,
                                               @Nullable String message,
                                               @Nullable Throwable messageException,
                                               @Nullable String stringRepresentation,
                                               @Nullable Throwable stringRepresentationException,
                                               @Nullable Throwable cause) -> new DeserializedException(
            message == null ? originalClassName : originalClassName + ": " + message,
            cause,
            stringRepresentation);

    private DeserializedException(String message,
                                  @Nullable Throwable cause,
                                  @Nullable String stringRepresentation) {
        super(message, cause);
        this.stringRepresentation = stringRepresentation;
    }

    @Nullable
    private final String stringRepresentation;

    @Override
    public String toString() {
        // The representation is null when it was not captured; Throwable.toString then prints this
        // class's name with the built message.
        if (stringRepresentation != null) {
            return stringRepresentation;
        } else {
            return super.toString();
        }
    }
}
