package com.torronix.enterprise.java.concurrent;

import com.torronix.enterprise.util.either.Either;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class Futures {

    /**
     * completeExceptionally on a new future always returns true, so the throw only guards against
     * an already completed future.
     */
    public static <T> CompletableFuture<T> failedFuture(Throwable throwable) {
        CompletableFuture<T> completableFuture = new CompletableFuture<>();
        boolean completedExceptionally = completableFuture.completeExceptionally(throwable);
        if (!completedExceptionally) {
            throw new RuntimeException("Could not create exceptionally completed future");
        }
        return completableFuture;
    }

    /**
     * Null is treated as normal completion, which lets this be used directly in handle and
     * whenComplete callbacks.
     */
    public static boolean isCancellation(Throwable throwable) {
        return throwable != null && unwrap(throwable) instanceof CancellationException;
    }

    /**
     * Unwraps the cause of a {@link CompletionException} and a {@link ExecutionException}.
     */
    public static Throwable unwrap(Throwable throwable) {
        // Only one level is unwrapped. A wrapper whose cause is null is returned as it is rather
        // than as null.
        return isWrapper(throwable) && throwable.getCause() != null ? throwable.getCause() : throwable;
    }

    /**
     * Unwraps the cause of a {@link java.util.concurrent.CompletionException} and a {@link java.util.concurrent.ExecutionException}.
     */
    public static Exception unwrapException(Exception exception) {
        // The cause is returned only if it is an Exception; an Error cause leaves the wrapper in
        // place so the return type holds.
        return isWrapper(exception) && exception.getCause() instanceof Exception ? (Exception) exception.getCause() : exception;
    }

    private static boolean isWrapper(Throwable t) {
        return t instanceof java.util.concurrent.CompletionException || t instanceof java.util.concurrent.ExecutionException;
    }

    public static <T> BiConsumer<T, Throwable> onCancellation(Consumer<? super Throwable> consumer) {
        return (result, throwable) -> {
            if (isCancellation(throwable)) {
                consumer.accept(throwable);
            }
        };
    }

    /**
     * Runs step once per iteration, one after another, and the next step starts only after the
     * previous result has been reduced. Failures are passed to the reducer as an Either instead of
     * breaking the chain. With zero or negative iterations the result is the initial value.
     */
    public static <T, R> CompletableFuture<R> foldAsync(
        Supplier<CompletableFuture<T>> step,
        int iterations,
        R accumulatorInitialValue,
        BiFunction<Either<T, Throwable>, R, R> reducer,
        Executor executor
    ) {
        CompletableFuture<R> accumulator = CompletableFuture.completedFuture(accumulatorInitialValue);
        for (int i = 0; i < iterations; i++) {
            accumulator = accumulator.thenComposeAsync(acc -> step.get().handleAsync((t, throwable) -> {
                    Either<T, Throwable> r = throwable == null ? Either.left(t) : Either.right(throwable);
                    return reducer.apply(r, acc);
                },
                executor
            ), executor);
        }
        return accumulator;
    }

    /**
     * The scheduled task is never cancelled, so it still fires after the other future has won;
     * completing an already completed future has no effect.
     */
    private static <T> CompletableFuture<T> timeoutFuture(Duration timeout, ScheduledExecutorService executorService) {
        CompletableFuture<T> timeoutFuture = new CompletableFuture<>();
        executorService.schedule(
            () -> timeoutFuture.completeExceptionally(new TimeoutException("Timeout after " + timeout)),
            timeout.toMillis(),
            TimeUnit.MILLISECONDS
        );
        return timeoutFuture;
    }

    /**
     * Add timeout to a completion stage.
     * <p>
     * The returned future completes like the given one, or fails with a {@link TimeoutException}
     * if the given one has not completed when the timeout elapses. The given future is not cancelled.
     *
     * @param timeout         timeout duration
     * @param executorService used to schedule the timeout
     */
    public static <T> CompletableFuture<T> withTimeout(
        CompletableFuture<T> future, Duration timeout, ScheduledExecutorService executorService
    ) {
        // If the given future fails first, that failure is passed on, because applyToEither
        // completes with the first stage to finish in either way.
        return future.applyToEither(timeoutFuture(timeout, executorService), Function.identity());
    }

    /**
     * Return a future that completes when all stages have either completed or timed out.
     * The original futures are not cancelled when the timeout is reached.
     *
     * @return a future that completes with the results of all futures that completed normally, in the order of the given list
     */
    public static <T> CompletableFuture<List<T>> allWithTimeout(
        List<CompletableFuture<T>> futures,
        Duration timeout,
        ScheduledExecutorService executorService
    ) {
        // A zero timeout would fire at once and almost always return an empty list.
        if (timeout.isNegative() || timeout.isZero()) {
            throw new IllegalArgumentException("Timeout must be positive");
        }
        if (futures.isEmpty()) {
            return CompletableFuture.completedFuture(Collections.emptyList());
        }

        // failures are swallowed so that allOf waits for every future
        CompletableFuture<Void> allFutures = CompletableFuture.allOf(futures.stream()
            .map(f -> f.handle((t, throwable) -> null))
            .toArray(CompletableFuture<?>[]::new));
        // A separate timeout future is used here, instead of timeoutFuture(), so that it completes
        // normally with null and the scheduled task can be cancelled.
        CompletableFuture<Void> timeoutFuture = new CompletableFuture<>();
        ScheduledFuture<?> scheduledFuture = executorService.schedule(() -> timeoutFuture.complete(null), timeout.toMillis(), TimeUnit.MILLISECONDS);
        CompletableFuture<Void> anyOfOrTimeoutFuture = allFutures.applyToEither(timeoutFuture, x -> null);
        // Cancelling the scheduled task stops it from staying in the executor queue once every
        // future has completed.
        anyOfOrTimeoutFuture.whenComplete((t, throwable) -> scheduledFuture.cancel(false));
        // Only futures that completed normally are kept, in list order; futures that failed, were
        // cancelled or are still running are left out, so the list can be shorter than the input.
        return anyOfOrTimeoutFuture.thenApply(u -> futures.stream()
            .filter(f -> f.isDone() && !f.isCompletedExceptionally() && !f.isCancelled())
            .map(CompletableFuture::join)
            .collect(Collectors.toList()));
    }
}
