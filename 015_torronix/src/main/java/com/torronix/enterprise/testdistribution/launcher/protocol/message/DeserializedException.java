/*
 * Rebuilds a serialized failure as a runtime exception whose message is the class name plus any
 * detail, with the rebuilt cause attached. The factory ignores the kind, frames and suppressed
 * list it is given.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.annotations.Nullable;

/**
 * An exception rebuilt from a serialized failure.
 *
 * <p>{@link #toString()} returns the original string representation when it is known.
 */
public class DeserializedException extends RuntimeException {

    public static final SerializedThrowable.Factory FACTORY = (kind, className, detail, frames, stringRepresentation, suppressed, cause) -> {
        String message;
        // For example, class name "java.io.IOException" with detail "disk full" gives
        // "java.io.IOException: disk full", and a null detail leaves just the class name.
        if (detail == null) {
            message = className;
        } else {
            message = className + ": " + detail;
        }

        return new DeserializedException(message, cause, stringRepresentation);
    };

    @Nullable
    private final String stringRepresentation;

    private DeserializedException(String message, @Nullable Throwable cause, @Nullable String stringRepresentation) {
        super(message, cause);
        this.stringRepresentation = stringRepresentation;
    }

    @Override
    public String toString() {
        // Without a serialized string, the inherited format is used: this class's name followed by
        // the built message.
        return stringRepresentation != null ? stringRepresentation : super.toString();
    }

}
