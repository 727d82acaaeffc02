/*
 * Converts and copies throwables. asUnchecked returns runtime exceptions as they are and throws
 * errors itself. It throws IOExceptions wrapped in UncheckedIOException and wraps other checked
 * ones in WrappedException. copyWith rebuilds a throwable through a creator with the original's
 * message, cause, stack trace and suppressed list; convert uses it only for a plain
 * RuntimeException.
 */
package com.torronix.enterprise.java.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

public class Exceptions {

    @SuppressWarnings({"unchecked", "SameParameterValue"})
    public static <T extends Throwable> T copyWith(Throwable original, BiFunction<String, Throwable, T> creator) {
        return copyWith(original, creator, UnaryOperator.identity());
    }

    @SuppressWarnings("SameParameterValue")
    public static <T extends Throwable> T copyWith(Throwable original, BiFunction<String, Throwable, T> creator, UnaryOperator<String> messageProvider) {
        T copy = creator.apply(messageProvider.apply(original.getMessage()), original.getCause());
        copy.setStackTrace(original.getStackTrace());
        for (Throwable s : original.getSuppressed()) {
            copy.addSuppressed(s);
        }
        return copy;
    }

    @SuppressWarnings({"UnusedReturnValue", "ResultOfMethodCallIgnored"})
    public static RuntimeException asUnchecked(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        } else if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        } else if (t instanceof IOException) {
            throw new UncheckedIOException((IOException) t);
        } else {
            return new WrappedException(t);
        }
    }

    public static <T extends Throwable> T convert(Throwable t, Class<T> exceptionClass, BiFunction<String, Throwable, T> creator) {
        if (exceptionClass.isInstance(t)) {
            return exceptionClass.cast(t);
        }
        // Only the exact RuntimeException class is copied. A subclass that isn't of the target
        // type falls through and becomes the cause of a new exception with a null message.
        if (t.getClass() == RuntimeException.class) {
            return copyWith(t, creator);
        }
        return creator.apply(null, t);
    }

}
