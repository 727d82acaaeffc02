/*
 * Helpers for rebuilding and rethrowing throwables. copyException builds a throwable of a chosen
 * type with a decorated message and the base's cause, stack trace and suppressed list. propagate
 * lets any throwable be thrown without a checked declaration.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.lang;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

public class Exceptions {

    public static <T extends Throwable> T copyException(Throwable base, BiFunction<String, Throwable, T> ctor, UnaryOperator<String> messageDecorator) {
        // The decorator receives base.getMessage(), which may be null.
        T copy = ctor.apply(messageDecorator.apply(base.getMessage()), base.getCause());
        copy.setStackTrace(base.getStackTrace());
        for (Throwable suppressed : base.getSuppressed()) {
            copy.addSuppressed(suppressed);
        }
        return copy;
    }

    /**
     * Errors and IOExceptions are thrown from inside; RuntimeExceptions and wrapped other checked
     * exceptions are returned, so callers write throw propagate(t).
     */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        } else if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        } else if (t instanceof IOException) {
            throw new UncheckedIOException((IOException) t);
        } else {
            return new UncheckedException(t);
        }
    }
}
