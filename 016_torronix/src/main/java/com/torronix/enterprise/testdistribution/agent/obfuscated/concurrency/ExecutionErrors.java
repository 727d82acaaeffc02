package com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency;

import com.torronix.nullability.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Utilities for asynchronous errors thrown by {@link java.util.concurrent.CompletionStage}.
 *
 * The various kinds of {@link java.util.concurrent.CompletionStage} API produce exceptions that are wrappers around
 * other exceptions (e.g., {@link java.util.concurrent.CompletionException}).
 */
public class ExecutionErrors {

    private ExecutionErrors() {
    }

    /**
     * @see CompletableFuture#failedFuture(Throwable)
     */
    public static <T> CompletableFuture<T> failedFuture(Throwable ex) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // completeExceptionally returns false only if the future was already complete, which a new
        // one is not.
        if (!result.completeExceptionally(ex)) {
            throw new RuntimeException("Could not create exceptionally completed future");
        }
        return result;
    }

    public static <T> CompletableFuture<T> cancelledFuture() {
        CompletableFuture<T> result = new CompletableFuture<>();
        // CompletableFuture ignores the interrupt flag, so false makes no difference.
        if (!result.cancel(false)) {
            throw new RuntimeException("Could not create cancelled future");
        }
        return result;
    }

    public static boolean isCancellation(@Nullable Throwable ex) {
        // One wrapper layer is removed, so a CancellationException directly inside a
        // CompletionException or ExecutionException counts; deeper nesting does not.
        return ex != null && (unwrap(ex) instanceof CancellationException);
    }

    public static Throwable unwrap(Throwable ex) {
        // Removes one layer at most; a wrapper with no cause is returned as it is.
        if (isWrapper(ex) && ex.getCause() != null) {
            return ex.getCause();
        } else {
            return ex;
        }
    }

    public static Exception unwrapException(Exception ex) {
        // A cause that is an Error leaves the wrapper in place, so the result stays an Exception.
        if (isWrapper(ex) && ex.getCause() instanceof Exception) {
            return (Exception) ex.getCause();
        } else {
            return ex;
        }
    }

    private static boolean isWrapper(Throwable t) {
        return (t instanceof CompletionException) || (t instanceof ExecutionException);
    }

    public static <T> BiConsumer<T, Throwable> onCancellation(Consumer<? super Throwable> handler) {
        // Suits whenComplete. The result is ignored, and the handler gets the error still wrapped.
        return (ign, error) -> {
            if (isCancellation(error)) {
                handler.accept(error);
            }
        };
    }

    /**
     * For whenComplete: hands a failure (unwrapped) to the handler; a normal completion is ignored.
     */
    public static <T> BiConsumer<T, Throwable> abortOnFailure(Consumer<? super Throwable> handler) {
        return (ign, error) -> {
            if (error != null) {
                handler.accept(unwrap(error));
            }
        };
    }

    /**
     * For whenComplete: runs the handler on every completion, with the failure or null.
     */
    public static <T> BiConsumer<T, Throwable> runOnComplete(Consumer<? super Throwable> handler) {
        return (ign, error) -> handler.accept(error);
    }

}
