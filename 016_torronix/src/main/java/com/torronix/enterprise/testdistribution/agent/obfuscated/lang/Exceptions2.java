/*
 * Converts throwables between checked and unchecked forms and rebuilds exceptions as other types.
 * Rebuilding hands the source's message and cause to a creator, then copies the stack trace and
 * suppressed exceptions so the new exception reads like the old one.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

public class Exceptions2 {

    /**
     * Copies message, cause and stacktrace from the source exception to a new instance
     */
    public static <T extends Throwable> T rewrap(Throwable exception, BiFunction<String, Throwable, T> creator) {
        return rewrap(exception, creator, UnaryOperator.identity());
    }

    /**
     * Copies message, cause and stacktrace from the source exception to a new instance
     */
    public static <T extends Throwable> T rewrap(Throwable exception, BiFunction<String, Throwable, T> creator, UnaryOperator<String> messageDecorator) {
        // The creator gets the source's cause rather than the source, so the source leaves the
        // chain; a null message is passed to the decorator as is.
        T rewrapped = creator.apply(messageDecorator.apply(exception.getMessage()), exception.getCause());
        rewrapped.setStackTrace(exception.getStackTrace());
        for (Throwable suppressed : exception.getSuppressed()) {
            rewrapped.addSuppressed(suppressed);
        }
        return rewrapped;
    }

    /**
     * Errors and IOExceptions are thrown from here rather than returned; other types are returned
     * so callers can write throw unchecked(e) and the compiler sees the method end.
     */
    public static RuntimeException unchecked(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        } else if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        } else if (throwable instanceof IOException) {
            throw new UncheckedIOException((IOException) throwable);
        } else {
            return new UncheckedException(throwable);
        }
    }

    public static <T> T callUnchecked(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    public static void runUnchecked(ThrowingRunnable r) {
        try {
            r.run();
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    /**
     * Unlike unchecked, checked exceptions come back unwrapped; only throwables that are neither
     * Error nor Exception get wrapped.
     */
    public static Exception asException(Throwable th) {
        if (th instanceof Error) {
            throw (Error) th;
        } else if (th instanceof Exception) {
            return (Exception) th;
        } else {
            return new UncheckedException(th);
        }
    }

    public static <T extends Throwable> T rewrap(Throwable t, Class<T> wantedType, BiFunction<String, Throwable, T> creator) {
        // An exception already of the wanted type comes back as the same instance. The class test
        // below matches RuntimeException exactly, so subclasses such as IllegalStateException take
        // the wrapping branch.
        if (wantedType.isInstance(t)) {
            return wantedType.cast(t);
        }

        // a plain RuntimeException is rewrapped with its message and stack trace,
        // anything else becomes the cause of a new instance
        if (t.getClass() == RuntimeException.class) {
            return rewrap(t, creator);
        } else {
            return creator.apply(null, t);
        }
    }

    private Exceptions2() {
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

}
