package com.torronix.enterprise.java.future;

import com.torronix.annotation.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Helpers for CompletableFuture chains that must also run on older JDKs.
 */
public class CompletableFutures {

    /**
     * A backward-compatible version of {@link CompletableFuture#failedFuture(Throwable)}
     */
    public static <T> CompletableFuture<T> failedFuture(Throwable cause) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // This can only fail if the future were already completed. A fresh future never is, so the
        // throw is not expected to happen.
        if (!result.completeExceptionally(cause)) {
            throw new RuntimeException("Could not create exceptionally completed future");
        }
        return result;
    }

    /**
     * Returns whether the given {@link Throwable} represents the future was canceled.
     * It might be a {@link CancellationException} or a wrapped one.
     */
    public static boolean isCancellation(@Nullable Throwable throwable) {
        // Stages often report a cancellation wrapped in CompletionException, so it is unwrapped
        // one level first. A null cause, meaning normal completion, is never a cancellation.
        return throwable != null && unwrap(throwable) instanceof CancellationException;
    }

    /**
     * Taps into a chain of {@code CompletableFuture} computations to perform an action only in case it is canceled.
     */
    public static <T> BiConsumer<T, Throwable> onCancellation(Consumer<? super Throwable> cancellationHandler) {
        // Pass this to whenComplete. The result is ignored and the handler runs only for
        // cancellation causes.
        return (ignoredResult, cause) -> {
            if (isCancellation(cause)) {
                cancellationHandler.accept(cause);
            }
        };
    }

    /**
     * Returns the cause of a {@link CompletionException} or {@link ExecutionException} if that cause is an {@link Exception},
     * otherwise the given exception itself.
     */
    public static Exception unwrap(Exception exception) {
        // Unwraps only one level. A wrapper whose cause is an Error is returned unchanged, because
        // this overload must return an Exception.
        return (isWrapper(exception) && exception.getCause() instanceof Exception) ? (Exception) exception.getCause() : exception;
    }

    public static Throwable unwrap(Throwable throwable) {
        // A wrapper without a cause is returned itself, so the result is never null.
        return (isWrapper(throwable) && throwable.getCause() != null) ? throwable.getCause() : throwable;
    }

    private static boolean isWrapper(Throwable throwable) {
        return throwable instanceof CompletionException
            || throwable instanceof ExecutionException;
    }

}
