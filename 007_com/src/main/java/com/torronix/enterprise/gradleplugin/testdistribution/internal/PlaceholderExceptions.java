/*
 * Rebuilds throwables from serialized FailureInfo records as Gradle placeholder exceptions, so
 * that failures reported by remote test runs can be rethrown or logged locally. toThrowable
 * recurses through the exceptions thrown by getMessage and toString, the cause and each suppressed
 * entry, then copies the recorded stack trace. Assertion failures become PlaceholderAssertionError
 * only on Gradle 6.6 or newer and otherwise fall back to PlaceholderException.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.testevents.FailureInfo;
import com.torronix.nullability.Nullable;

import org.gradle.internal.serialize.PlaceholderAssertionError;
import org.gradle.internal.serialize.PlaceholderException;
import org.gradle.util.GradleVersion;

class PlaceholderExceptions {

    /**
     * Evaluated once at class load; comparing the base version means pre-release builds of 6.6
     * count as 6.6.
     */
    private static final boolean assertionErrorsSupported = GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("6.6")) >= 0;

    /**
     * Never returns normally: a PlaceholderException is thrown as is, and the only other result,
     * PlaceholderAssertionError, is thrown through the Error cast.
     */
    static void rethrow(FailureInfo placeholder) {
        Throwable throwable = toThrowable(placeholder);
        if (throwable instanceof PlaceholderException) {
            throw ((PlaceholderException) throwable);
        }
        throw ((Error) throwable);
    }

    @Nullable
    static Throwable unwrap(@Nullable FailureInfo placeholder) {
        // Null-tolerant entry used for the optional nested failures, such as the cause or the
        // getMessage and toString exceptions.
        return placeholder == null ? null : toThrowable(placeholder);
    }

    private static Throwable toThrowable(FailureInfo placeholder) {
        Throwable throwable = createThrowable(
            placeholder.isAssertionError(),
            placeholder.getOriginalClassName(),
            placeholder.getMessage().getValue(),
            unwrap(placeholder.getMessage().getException()),
            placeholder.getStringRepresentation().getValue(),
            unwrap(placeholder.getStringRepresentation().getException()),
            unwrap(placeholder.getCause().getValue())
        );
        // Suppressed entries are converted recursively and attached before the stack trace is
        // overwritten with the recorded one.
        placeholder.getSuppressed().forEach(it -> throwable.addSuppressed(toThrowable(it)));
        throwable.setStackTrace(placeholder.getStackTraceAsArray());
        return throwable;
    }

    private static Throwable createThrowable(
        boolean assertionError,
        String originalClassName,
        @Nullable String message,
        @Nullable Throwable getMessageException,
        @Nullable String toString,
        @Nullable Throwable toStringException,
        @Nullable Throwable cause
    ) {
        // The PlaceholderAssertionError constructor is reached only through the nested
        // AssertionErrorFactory, and only after the version check passes.
        if (assertionError && assertionErrorsSupported) {
            return AssertionErrorFactory.create(originalClassName, message, getMessageException, toString, toStringException, cause);
        }
        return new PlaceholderException(originalClassName, message, getMessageException, toString, toStringException, cause);
    }

    private static class AssertionErrorFactory {
        static Throwable create(
            String originalClassName,
            @Nullable String message,
            @Nullable Throwable getMessageException,
            @Nullable String toString,
            @Nullable Throwable toStringException,
            @Nullable Throwable cause
        ) {
            return new PlaceholderAssertionError(originalClassName, message, getMessageException, toString, toStringException, cause);
        }
    }

}
