/*
 * Converts throwables between types, either rebuilding one as another type while keeping its
 * message, cause, stack trace and suppressed list, or turning any throwable into an unchecked one
 * for rethrowing.
 */
package com.torronix.enterprise.values;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

public class Exceptions {

    public static <T extends Throwable> T convert(Throwable throwable, BiFunction<String, Throwable, T> creator) {
        return convertWithMessage(throwable, creator, UnaryOperator.identity());
    }

    public static <T extends Throwable> T convertWithMessage(Throwable original, BiFunction<String, Throwable, T> creator, UnaryOperator<String> messageProvider) {
        // The new exception takes the original's cause rather than the original itself, so the
        // original does not appear in the new cause chain.
        T converted = creator.apply(messageProvider.apply(original.getMessage()), original.getCause());
        converted.setStackTrace(original.getStackTrace());
        for (Throwable suppressed : original.getSuppressed()) {
            converted.addSuppressed(suppressed);
        }
        return converted;
    }

    public static RuntimeException unchecked(Throwable throwable) {
        if (throwable instanceof Error) {
            // An Error is thrown here rather than returned, and so is an IOException after
            // wrapping; a caller's own throw statement runs only in the other cases.
            throw (Error) throwable;
        } else if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        } else if (throwable instanceof IOException) {
            throw new UncheckedIOException((IOException) throwable);
        } else {
            return new UncheckedException(throwable);
        }
    }

    public static <T extends Throwable> T convertTo(Throwable throwable, Class<T> exceptionClass, BiFunction<String, Throwable, T> creator) {
        if (exceptionClass.isInstance(throwable)) {
            return exceptionClass.cast(throwable);
        } else if (throwable.getClass() == RuntimeException.class) {
            return convert(throwable, creator);
        } else {
            return creator.apply(null, throwable);
        }
    }

}
