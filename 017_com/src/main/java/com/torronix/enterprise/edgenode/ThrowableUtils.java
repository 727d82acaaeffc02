package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class ThrowableUtils {

    private ThrowableUtils() {
    }

    /**
     * Mutates and returns the same instance.
     */
    public static <T extends Throwable> T stripStackTrace(T throwable) {
        throwable.setStackTrace(new StackTraceElement[0]);
        return throwable;
    }

    public static <T extends Throwable> T recreate(Throwable original, BiFunction<String, Throwable, T> creator) {
        return recreate(original, creator, UnaryOperator.identity());
    }

    /**
     * Cause, stack and suppressed exceptions are copied to the new throwable; the message goes
     * through messageProvider.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T recreate(Throwable original, BiFunction<String, Throwable, T> creator, UnaryOperator<String> messageProvider) {
        Throwable e = creator.apply(messageProvider.apply(original.getMessage()), original.getCause());
        e.setStackTrace(original.getStackTrace());
        for (Throwable t : original.getSuppressed()) {
            e.addSuppressed(t);
        }
        // Unchecked cast: the creator is trusted to return a T.
        return (T) e;
    }

    public static <T> Consumer<T> unchecked(CheckedConsumer<T> function) {
        return it -> runUnchecked(() -> function.accept(it));
    }

    /**
     * Converts a checked exception into a {@link WrappedException} so that it can be rethrown
     * while preserving the checked exception.
     */
    public static RuntimeException toUnchecked(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        } else if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        } else if (throwable instanceof IOException) {
            throw new UncheckedIOException((IOException) throwable);
        } else {
            return new WrappedException(throwable);
        }
    }

    /**
     * Unwraps a {@link WrappedException} or {@link UncheckedIOException} and rethrows the underlying exception.
     */
    public static Exception rethrowChecked(Throwable e) throws Exception {
        if (e instanceof WrappedException || e instanceof UncheckedIOException) {
            throw unwrap(e.getCause());
        } else {
            throw unwrap(e);
        }
    }

    public static <T> T callUnchecked(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw toUnchecked(e);
        }
    }

    public static void runUnchecked(CheckedRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            throw toUnchecked(e);
        }
    }

    public static void runChecked(CheckedRunnable runnable) throws Exception {
        try {
            runnable.run();
        } catch (Throwable e) {
            throw unwrap(e);
        }
    }

    /**
     * Strips any number of nested wrapper layers. Errors are thrown rather than returned.
     */
    public static Exception unwrap(Throwable e) {
        if (e instanceof Error) {
            // This Error will keep its initial stack.
            throw (Error) e;
        } else if (e instanceof WrappedException) {
            return unwrap(e.getCause());
        } else if (e instanceof UncheckedIOException) {
            return unwrap(e.getCause());
        } else if (e instanceof Exception) {
            return (Exception) e;
        }
        // A Throwable that is neither Error nor Exception is wrapped in WrappedException.
        return toUnchecked(e);
    }

    /**
     * Uses the first element to add all the others as suppressed exceptions.
     */
    public static <T extends Throwable> Optional<? extends T> combine(Collection<? extends T> throwables) {
        return throwables.stream().reduce((e1, e2) -> {
            e1.addSuppressed(e2);
            return e1;
        });
    }

    public static <T extends Throwable> T castOrCreate(Throwable throwable, Class<T> exceptionClass, BiFunction<String, Throwable, T> creator) {
        if (exceptionClass.isInstance(throwable)) {
            return exceptionClass.cast(throwable);
        } else if (throwable.getClass() == RuntimeException.class) {
            return recreate(throwable, creator);
        } else {
            return creator.apply(null, throwable);
        }
    }

    /**
     * Returns {@code true} if the given {@code t} has a cause matching the given {@code expectCauseClass} class
     *
     * @param t the throwable
     * @param expectCauseClass the expect cause class
     *
     * @return {@code true} if the given {@code t} has a cause matching the given {@code expectCauseClass} class, {@code false} otherwise
     */
    public static <T extends Throwable> boolean hasCause(Throwable t, Class<T> expectCauseClass) {
        // Identity tracking stops cause cycles from looping forever.
        Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<>());
        while (t != null && dejaVu.add(t)) {
            if (expectCauseClass.isInstance(t)) {
                return true;
            }
            t = t.getCause();
        }

        return false;
    }

    /**
     * Returns {@code true} if the given {@code t}, its causes or their suppressed exceptions
     * contain an instance of the given {@code expectCauseClass} class.
     */
    public static <T extends Throwable> boolean hasCauseIncludingSuppressed(Throwable t, Class<T> expectCauseClass) {
        return hasCause(t, expectCauseClass, e -> true);
    }

    /**
     * Returns {@code true} if the given {@code t} has a cause matching the given {@code expectCauseClass} class
     * and the given {@code expectation}.
     *
     * @param t the throwable
     * @param expectCauseClass the expect cause class
     * @param expectation the expectation of the cause
     *
     * @return {@code true} if the given {@code t} has a cause matching the given {@code expectCauseClass} class and predicate, {@code false} otherwise
     */
    public static <T extends Throwable> boolean hasCause(Throwable t, Class<T> expectCauseClass, Predicate<T> expectation) {
        return hasCauseMatchingVisited(t, expectCauseClass, expectation, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static <T extends Throwable> boolean hasCauseMatchingVisited(Throwable t, Class<T> expectCauseClass, Predicate<T> expectation, Set<Throwable> dejaVu) {
        if (!dejaVu.add(t)) {
            return false;
        }

        if (expectCauseClass.isInstance(t) && expectation.test(expectCauseClass.cast(t))) {
            return true;
        } else if (t.getCause() != null && hasCauseMatchingVisited(t.getCause(), expectCauseClass, expectation, dejaVu)) {
            return true;
        } else {
            // Shares dejaVu across branches, so each throwable is visited at most once even in
            // cyclic graphs.
            return Arrays.stream(t.getSuppressed()).anyMatch(e -> hasCauseMatchingVisited(e, expectCauseClass, expectation, dejaVu));
        }
    }

    @Nullable
    public static <T extends Throwable> T findCause(Throwable t, Class<T> expectCauseClass) {
        while (t != null) {
            if (expectCauseClass.isInstance(t)) {
                return expectCauseClass.cast(t);
            }
            t = t.getCause();
        }

        return null;
    }

    /**
     * Rethrow the given Throwable if it's an Error.
     *
     * @param throwable the throwable
     */
    public static void rethrowIfError(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
    }
}
