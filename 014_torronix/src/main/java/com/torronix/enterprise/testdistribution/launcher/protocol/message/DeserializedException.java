/*
 * Rebuilds a decoded throwable as this local exception through FACTORY, keeping its class name,
 * message, cause and the text of its toString.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

public class DeserializedException extends RuntimeException {
    public static final ThrowableCodec.Factory FACTORY = (type, className, message, stackTrace, toString, suppressed, cause) -> {
        // With class "java.io.IOException" and message "boom", the message becomes
        // "java.io.IOException: boom"; a null message leaves only the class name.
        String classNameAndMessage = message == null ? className : (className + ": " + message);
        return new DeserializedException(classNameAndMessage, cause, toString);
    };

    @Nullable
    private final String stringRepresentation;

    private DeserializedException(String message, @Nullable Throwable cause, @Nullable String stringRepresentation) {
        super(message, cause);
        this.stringRepresentation = stringRepresentation;
    }

    @Override
    public String toString() {
        // The transmitted text is preferred so the output matches the decoded exception; without
        // it, the output falls back to RuntimeException's own form.
        if (stringRepresentation != null) {
            return stringRepresentation;
        }
        return super.toString();
    }
}
