/*
 * Throws NullPointerException, IllegalStateException or IllegalArgumentException when a check
 * fails, rendering the message from a Callable only at that moment. The checks pass their
 * exception type's String constructor to buildException, which turns the callable's result into
 * the message.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.preconditions;

import com.torronix.nullability.Nullable;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Argument and state checks with lazily rendered error messages.
 */
public final class Preconditions {

    /**
     * This variant throws a NullPointerException with no message.
     */
    public static <T> T requireNonNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(@Nullable T reference, Callable<?> errorMessage) {
        if (reference == null) {
            throw buildException(errorMessage, NullPointerException::new);
        }
        return reference;
    }

    public static void checkState(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalStateException::new);
        }
    }

    public static void checkArgument(boolean expression, Callable<?> errorMessage) {
        if (!expression) {
            throw buildException(errorMessage, IllegalArgumentException::new);
        }
    }

    private static <T extends Throwable> T buildException(Callable<?> errorMessage, Function<String, T> exceptionFactory) {
        // This default message stays only when the callable throws; a callable that returns null
        // instead gives the message "null" through String.valueOf.
        String message = "Error message could not be rendered (see suppressed exception).";
        Optional<Exception> suppressed = Optional.empty();
        try {
            message = String.valueOf(errorMessage.call());
        } catch (Exception e) {  // NOSONAR
            suppressed = Optional.of(e);
        }
        T result = exceptionFactory.apply(message);
        // A failure while rendering the message is attached as suppressed, so the caller still
        // gets the check's own exception type and the rendering error is kept.
        suppressed.ifPresent((Consumer<Exception>) result::addSuppressed);

        return result;
    }
}
