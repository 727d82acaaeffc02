/*
 * Helpers for building, combining and waiting on CompletableFuture instances. allOfStages starts
 * each stage through supplyAsyncStage and toVoid, getUnchecked wraps awaitResult, and withTimeout
 * races a future against the timer future from timeoutFuture. The unwrap helpers strip a single
 * CompletionException or ExecutionException layer, which isCancellation relies on.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class FutureUtils {

    private FutureUtils() {}

    /**
     * Runnable::run makes the supplier run synchronously on the current thread. Any exception it
     * throws becomes a failed stage instead of escaping, and thenCompose then flattens the nested
     * stage.
     */
    public static <T> CompletionStage<T> supplyAsyncStage(Supplier<? extends CompletionStage<T>> stageSupplier) {
        return CompletableFuture.supplyAsync(stageSupplier, Runnable::run).thenCompose(Function.identity());
    }

    /**
     * Blocks on join. A normal result is wrapped with Either.left and a failure's cause with
     * Either.right. A cancelled future makes join throw CancellationException, which is not caught
     * here.
     */
    public static <T> Either<T, Throwable> toResult(CompletableFuture<T> future) {
        try {
            return Either.left(future.join());
        } catch (CompletionException e) {
            return Either.right(e.getCause());
        }
    }

    /**
     * The Callable is routed through ThrowableUtils.callUnchecked because a Supplier cannot throw
     * checked exceptions.
     */
    public static <U> CompletableFuture<U> supplyAsyncCallable(Executor executor, Callable<U> supplier) {
        return CompletableFuture.supplyAsync(() -> ThrowableUtils.callUnchecked(supplier), executor);
    }

    public static CompletionStage<Void> toVoid(CompletionStage<?> stage) {
        return stage.thenApply(result -> null);
    }

    public static <T> CompletableFuture<T> failedFuture(Throwable th) {
        CompletableFuture<T> failedFuture = new CompletableFuture<>();
        if (!failedFuture.completeExceptionally(th)) {
            throw new RuntimeException("Could not create exceptionally completed future");
        }
        return failedFuture;
    }

    /**
     * On a fresh future cancel(false) succeeds, and the future is then completed exceptionally
     * with a CancellationException.
     */
    public static <T> CompletableFuture<T> cancelledFuture() {
        CompletableFuture<T> cancelledFuture = new CompletableFuture<>();
        if (!cancelledFuture.cancel(false)) {
            throw new RuntimeException("Could not create cancelled future");
        }
        return cancelledFuture;
    }

    /**
     * Only one wrapper layer is removed. CompletionException(CancellationException) counts, but a
     * CancellationException nested two wrappers deep does not.
     */
    public static boolean isCancellation(@Nullable Throwable throwable) {
        return throwable != null && unwrap(throwable) instanceof CancellationException;
    }

    /**
     * Blocks until done. An ExecutionException is replaced by whatever ThrowableUtils.unwrap makes
     * of its cause, while InterruptedException and CancellationException from get propagate as
     * they are.
     */
    public static <T> T awaitResult(Future<T> future) throws Exception {
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw ThrowableUtils.unwrap(e.getCause());
        }
    }

    public static <T> T getUnchecked(Future<T> future) {
        return ThrowableUtils.callUnchecked(() -> awaitResult(future));
    }

    /**
     * A wrapper with a null cause is returned itself, so a non-null input never yields null.
     */
    public static Throwable unwrap(Throwable throwable) {
        return isWrapperException(throwable) && throwable.getCause() != null ? throwable.getCause() : throwable;
    }

    /**
     * Keeps the wrapper when its cause is an Error or null, since the result must still be an
     * Exception.
     */
    public static Exception unwrapException(Exception exception) {
        return isWrapperException(exception) && exception.getCause() instanceof Exception
            ? ((Exception) exception.getCause())
            : exception;
    }

    private static boolean isWrapperException(Throwable th) {
        return (th instanceof CompletionException || th instanceof ExecutionException);
    }

    public static <T> BiConsumer<T, Throwable> onCancellation(Consumer<? super Throwable> handler) {
        return (result, throwable) -> {
            if (FutureUtils.isCancellation(throwable)) {
                handler.accept(throwable);
            }
        };
    }

    public static CompletableFuture<Void> allOfStages(Collection<Supplier<? extends CompletionStage<?>>> stages) {
        var futures = new CompletableFuture<?>[stages.size()];
        int i = 0;
        // Each supplier is called at once on the current thread, in collection order. A supplier
        // that throws yields a failed entry instead of aborting the loop, and the joint future
        // then fails.
        for (var stageSupplier : stages) {
            futures[i++] = FutureUtils
                .supplyAsyncStage(() -> FutureUtils.toVoid(stageSupplier.get()))
                .toCompletableFuture();
        }
        return CompletableFuture.allOf(futures);
    }

    /**
     * Waits until every future has finished and swallows any failure or cancellation, so the
     * caller must inspect the futures to learn the outcomes.
     */
    public static void joinAll(Collection<? extends CompletableFuture<?>> futures) {
        try {
            CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).join();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the step times times in sequence: each new step starts only after the previous
     * reduction finished, with both stages on the executor. Every outcome, value or exception,
     * reaches the reducer through Either.ofNullable with the running accumulator, so a failed step
     * does not end the chain unless the reducer throws. Take times 3, identity 0 and a reducer
     * counting successes: two successes and one failure end with 2. With times 0 or less, the
     * identity comes back already completed.
     */
    public static <T, R> CompletableFuture<R> foldSteps(
        Supplier<CompletableFuture<T>> step,
        int times,
        R identity,
        BiFunction<Either<T, Throwable>, R, R> reducer,
        Executor executor
    ) {
        CompletableFuture<R> future = CompletableFuture.completedFuture(identity);
        for (int i = 0; i < times; i++) {
            future = future.thenComposeAsync(
                acc -> step.get()
                    .handleAsync((result, exception) -> reducer.apply(
                        Either.ofNullable(result, exception),
                        acc
                    ), executor),
                executor
            );
        }
        return future;
    }

    public static <T> CompletableFuture<T> firstMatching(
        List<CompletableFuture<T>> futures,
        Predicate<T> criterion
    ) {
        // With an empty list no callback would ever reach the count, so the promise would never
        // complete; it therefore fails at once.
        if (futures.isEmpty()) {
            return failedFuture(new IllegalArgumentException("No futures provided"));
        }

        CompletableFuture<T> promise = new CompletableFuture<>();
        // Counts the futures that finished without satisfying the criterion, whether by failing or
        // by returning a non-matching result.
        AtomicInteger completionCounter = new AtomicInteger(0);
        int totalFutures = futures.size();

        for (CompletableFuture<T> future : futures) {
            future.whenComplete(
                (result, throwable) -> {
                    if (promise.isDone()) {
                        return;
                    }

                    if (throwable == null) {
                        if (criterion.test(result)) {
                            promise.complete(result);
                        } else if (completionCounter.incrementAndGet() == totalFutures) {
                            promise.completeExceptionally(
                                new IllegalStateException("No future's result satisfied the criterion")
                            );
                        }
                    } else {
                        // Take three futures: a failure (count 1), a non-match (2) and a failure
                        // (3) fail the promise, with the last throwable as its cause. A match
                        // arriving before the count is full wins instead.
                        if (completionCounter.incrementAndGet() == totalFutures) {
                            promise.completeExceptionally(
                                new IllegalStateException(
                                    "No future's result satisfied the criterion",
                                    throwable
                                )
                            );
                        }
                    }
                }
            );
        }

        return promise;
    }

    /**
     * Never completes normally, so in applyToEither it can only win by failing.
     */
    private static <T> CompletableFuture<T> timeoutFuture(Duration timeout, ScheduledExecutorService scheduler) {
        CompletableFuture<T> timeoutFuture = new CompletableFuture<>();
        scheduler.schedule(
            () -> timeoutFuture.completeExceptionally(new TimeoutException("Timeout after " + timeout)),
            timeout.toMillis(),
            TimeUnit.MILLISECONDS
        );
        return timeoutFuture;
    }

    /**
     * Add timeout behaviour to an existing future.
     */
    public static <T> CompletableFuture<T> withTimeout(
        CompletableFuture<T> future,
        Duration timeout,
        ScheduledExecutorService scheduler
    ) {
        // Whichever future completes first decides the result. If the timer fires first, the
        // result fails with TimeoutException, and if the given future fails first, that failure
        // passes through. The given future is not cancelled here.
        return future.applyToEither(timeoutFuture(timeout, scheduler), Function.identity());
    }

    /**
     * Create a future that completes when all the given existing futures complete, or when the timeout is met. Note
     * that individual futures may complete exceptionally or with cancellation. The new future completes with the
     * results of those futures that completed successfully by then; failed, cancelled and unfinished futures are left
     * out, so if you need to handle individual failures, do it on the existing futures.
     *
     * @param futures the list of futures to wait for
     * @param timeout the timeout for the whole set
     * @param scheduler the executor to use for the timeout future
     * @return a new future that completes when all individual future complete or fail, or when the overall timeout is met
     */
    public static <T> CompletableFuture<List<T>> allWithTimeout(
        List<CompletableFuture<T>> futures,
        Duration timeout,
        ScheduledExecutorService scheduler
    ) {
        if (timeout.isNegative() || timeout.isZero()) {
            throw new IllegalArgumentException("Timeout must be positive");
        }

        if (futures.isEmpty()) {
            return CompletableFuture.completedFuture(Collections.emptyList());
        }

        // Passing each future through handle turns failures and cancellations into normal null
        // completions, so allDone waits for all of them and never fails on its own.
        CompletableFuture<Void> allDone = CompletableFuture.allOf(futures.stream()
            .map(f -> f.handle((result, error) -> (Void) null))
            .toArray(CompletableFuture[]::new));

        CompletableFuture<Void> timeoutFuture = new CompletableFuture<>();
        ScheduledFuture<?> scheduledTimeout = scheduler.schedule(
            () -> timeoutFuture.complete(null),
            timeout.toMillis(),
            TimeUnit.MILLISECONDS
        );

        // The timer completes normally with null, so combined succeeds in both cases and the
        // result list is built either way.
        CompletableFuture<Void> combined = allDone.applyToEither(timeoutFuture, v -> null);

        // Cancel the scheduled timeout when either case occurs
        combined.whenComplete((v, ex) -> scheduledTimeout.cancel(false));

        // join cannot block or throw here, because only futures that are done and completed
        // normally are kept, in input order.
        return combined.thenApply(v -> futures.stream()
            .filter(f -> f.isDone() && !f.isCompletedExceptionally() && !f.isCancelled())
            .map(CompletableFuture::join)
            .collect(Collectors.toList()));
    }

    /**
     * If any future fails or is cancelled, allOf fails and the mapping is skipped, so the returned
     * future fails too. Otherwise the results keep list order.
     */
    public static <T> CompletableFuture<List<T>> allResults(List<CompletableFuture<T>> futuresList) {
        CompletableFuture<Void> allFuturesDone = CompletableFuture.allOf(
            futuresList.toArray(new CompletableFuture[0]));

        return allFuturesDone.thenApply(v ->
            futuresList.stream()
                .map(CompletableFuture::join)
                .collect(Collectors.toList())
        );
    }

}
