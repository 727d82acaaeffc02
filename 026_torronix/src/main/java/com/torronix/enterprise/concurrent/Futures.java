/*
 * Helpers for CompletableFuture failures: building an already-failed future, peeling one
 * CompletionException or ExecutionException layer off a throwable, and detecting a cancellation
 * behind such a wrapper. onCancellation builds a whenComplete-style callback that fires only for
 * cancellations.
 */
package com.torronix.enterprise.concurrent;

import com.torronix.nullability.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class Futures {

    public static <T> CompletableFuture<T> failedFuture(Throwable cause) {
        CompletableFuture<T> future = new CompletableFuture<>();
        if (!future.completeExceptionally(cause)) {
            throw new RuntimeException("Could not create exceptionally completed future");
        }
        return future;
    }

    public static boolean isCancellation(@Nullable Throwable throwable) {
        return throwable != null && unwrap(throwable) instanceof CancellationException;
    }

    public static Throwable unwrap(Throwable throwable) {
        // Removes one wrapper layer only, and a wrapper with a null cause is returned as itself.
        return isWrapper(throwable) && throwable.getCause() != null ? throwable.getCause() : throwable;
    }

    public static Exception unwrapException(Exception exception) {
        // Unwraps only when the cause is an Exception, so a wrapper around an Error stays as it
        // is.
        return isWrapper(exception) && exception.getCause() instanceof Exception ? (Exception) exception.getCause() : exception;
    }

    private static boolean isWrapper(Throwable throwable) {
        return throwable instanceof CompletionException || throwable instanceof ExecutionException;
    }

    public static <T> BiConsumer<T, Throwable> onCancellation(Consumer<? super Throwable> cancellationHandler) {
        return (o, e) -> {
            // The result value is ignored, and a null throwable (normal completion) is skipped.
            if (isCancellation(e)) {
                cancellationHandler.accept(e);
            }
        };
    }

}
