/*
 * Runs actions and gathers their failures instead of stopping at the first one. The first
 * throwable is kept and each later, distinct one is added to it as suppressed. run and acceptAll
 * catch any Throwable, errors included. rethrow, called after all the work, throws that first
 * failure through Exceptions.asUnchecked, or does nothing if none occurred.
 */
package com.torronix.enterprise.java.util;

import com.torronix.annotation.Nullable;

public final class ExceptionCollector {

    @Nullable
    private Throwable firstFailure;

    public static ExceptionCollector create() {
        return new ExceptionCollector();
    }

    public ExceptionCollector add(Throwable t) {
        if (firstFailure == null) {
            firstFailure = t;
        } else if (firstFailure != t) {
            // The first failure added again is skipped, since addSuppressed rejects the
            // self-suppression with IllegalArgumentException.
            firstFailure.addSuppressed(t);
        }
        return this;
    }

    private <T, E extends Throwable> ExceptionCollector acceptSafely(T thing, ThrowingConsumer<T, E> action) {
        try {
            action.accept(thing);
        } catch (Throwable t) {
            add(t);
        }
        return this;
    }

    public <E extends Throwable> ExceptionCollector run(ThrowingRunnable<E> executable) {
        try {
            executable.execute();
        } catch (Throwable t) {
            add(t);
        }
        return this;
    }

    public <T, E extends Throwable> ExceptionCollector acceptAll(Iterable<T> things, ThrowingConsumer<? super T, E> action) {
        // Each element gets its own try block through acceptSafely, so a failure on one element
        // doesn't skip the rest.
        things.forEach(it -> acceptSafely(it, action));
        return this;
    }

    public void rethrow() {
        if (firstFailure != null) {
            throw Exceptions.asUnchecked(firstFailure);
        }
    }

    @FunctionalInterface
    public interface ThrowingConsumer<T, E extends Throwable> {
        void accept(T t) throws E;
    }

    @FunctionalInterface
    public interface ThrowingRunnable<E extends Throwable> {
        void execute() throws E;
    }

}
