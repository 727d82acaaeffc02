/*
 * Rebuilds Gradle PlaceholderException objects from serialized throwable descriptions. It recurses
 * through the nested descriptions for the message, the string representation and the cause, so the
 * whole cause chain is restored.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;

import javax.annotation.Nullable;

import org.gradle.internal.serialize.PlaceholderException;

class PlaceholderExceptions {

    @Nullable
    static PlaceholderException convert(@Nullable ThrowableDescription placeholder) {
        // Null-safe entry point, used for the optional nested descriptions.
        return placeholder == null ? null : convertNonNull(placeholder);
    }

    static PlaceholderException convertNonNull(ThrowableDescription placeholder) {
        PlaceholderException exception = new PlaceholderException(
            placeholder.getOriginalClassName(),
            placeholder.getMessage().getValue(),
            convert(placeholder.getMessage().getException()),
            placeholder.getStringRepresentation().getValue(),
            convert(placeholder.getStringRepresentation().getException()),
            convert(placeholder.getCause().getValue())
        );
        // The stack trace comes from the description and replaces the one captured by the
        // constructor call here.
        exception.setStackTrace(placeholder.getStackTraceAsArray());
        return exception;
    }
}
