/*
 * Turns a transmitted ThrowablePlaceholder back into a local RuntimeException. FACTORY is the
 * ThrowableFactory that ThrowablePlaceholder.convert calls for each node, and toString prefers the
 * captured remote text.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

public class DeserializedException extends RuntimeException {

    public static final ThrowablePlaceholder.ThrowableFactory FACTORY = (assertionError, originalClassName, originalMessage, getMessageException, stringRepresentation, toStringException, cause) -> {
        // Class a.B with message "bad" gives "a.B: bad", and a null message leaves just "a.B". The
        // assertion flag and the attribute exceptions are dropped.
        String message = originalMessage == null ? originalClassName : originalClassName + ": " + originalMessage;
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
        if (stringRepresentation != null) {
            return stringRepresentation;
        } else {
            return super.toString();
        }
    }
}
