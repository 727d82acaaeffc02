/*
 * Gathers failures from several actions or close calls so that every one still runs. The first
 * Throwable becomes the primary failure and later ones are attached to it as suppressed.
 * throwIfFailed then raises it once at the end.
 */
package com.torronix.enterprise.edgenode;

public final class ExceptionCollector {

    public static ExceptionCollector create() {
        return new ExceptionCollector();
    }

    @Nullable
    private Throwable firstFailure;

    public ExceptionCollector add(Throwable throwable) {
        if (firstFailure == null) {
            firstFailure = throwable;
        } else if (firstFailure != throwable) {
            // The first failure added again is skipped, since addSuppressed
            // rejects self-suppression with IllegalArgumentException.
            firstFailure.addSuppressed(throwable);
        }
        return this;
    }

    /**
     * Catches Throwable, so Errors are collected too rather than propagating.
     */
    private <T, E extends Throwable> void runAction(T arg, ThrowingConsumer<T, E> action) {
        try {
            action.accept(arg);
        } catch (Throwable t) {
            add(t);
        }
    }

    public <E extends Throwable> ExceptionCollector run(ThrowingRunnable<E> executable) {
        try {
            executable.run();
        } catch (Throwable t) {
            add(t);
        }
        return this;
    }

    public ExceptionCollector closeQuietly(@Nullable AutoCloseable autoCloseable) {
        try {
            if (autoCloseable != null) {
                autoCloseable.close();
            }
        } catch (Throwable e) {
            add(e);
        }
        return this;
    }

    /**
     * Each element is closed in iteration order, even after an earlier close fails; null elements
     * are skipped.
     */
    public ExceptionCollector closeAll(Iterable<? extends @Nullable AutoCloseable> autoCloseables) {
        autoCloseables.forEach(this::closeQuietly);
        return this;
    }

    @SafeVarargs
    public final <T extends @Nullable AutoCloseable> ExceptionCollector closeAll(T... autoCloseables) {
        for (AutoCloseable autoCloseable : autoCloseables) {
            closeQuietly(autoCloseable);
        }
        return this;
    }

    /**
     * A failure for one argument does not stop the remaining ones.
     */
    public <T, E extends Throwable> ExceptionCollector runForEach(Iterable<T> args, ThrowingConsumer<? super T, E> action) {
        args.forEach(arg -> runAction(arg, action));
        return this;
    }

    /**
     * Does nothing when every action succeeded. Otherwise ThrowableUtils.toUnchecked rethrows
     * Errors directly, throws IOExceptions as UncheckedIOException, returns RuntimeExceptions as
     * they are, and wraps other checked ones in WrappedException.
     */
    public void throwIfFailed() {
        if (firstFailure != null) {
            throw ThrowableUtils.toUnchecked(firstFailure);
        }
    }

    @FunctionalInterface
    public interface ThrowingConsumer<T, E extends Throwable> {
        void accept(T arg) throws E;
    }

    @FunctionalInterface
    public interface ThrowingRunnable<E extends Throwable> {
        void run() throws E;
    }

}
