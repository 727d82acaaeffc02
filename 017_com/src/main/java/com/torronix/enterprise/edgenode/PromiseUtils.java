/*
 * Static helpers that extend Ratpack promises and operations: converting Guava and JDK futures,
 * composing Optional-valued promises, folding and looping asynchronously, retrying, timing,
 * zipping, translating errors, and moving work onto virtual threads or provided executors. Most
 * helpers return a Function meant for promise.apply, so they slot into a chain without breaking
 * it. The blocking helpers pause the current execution with delimit, run the body on another
 * thread with the execution and its interceptors bound there, then resume on the execution's event
 * loop with the captured Result. The only shared state is a set of immutable cached promises and a
 * thread builder.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;
import com.google.common.util.concurrent.ListenableFuture;

import io.netty.channel.EventLoop;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;

import ratpack.exec.Blocking;
import ratpack.exec.Downstream;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.ExecResult;
import ratpack.exec.Execution;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.internal.DefaultExecution;
import ratpack.exec.internal.DefaultPromise;
import ratpack.exec.internal.ExecThreadBinding;
import ratpack.exec.util.retry.AttemptRetryPolicy;
import ratpack.func.Action;
import ratpack.func.BiFunction;
import ratpack.func.Block;
import ratpack.func.Factory;
import ratpack.func.Function;
import ratpack.func.Pair;
import ratpack.util.Exceptions;
import ratpack.util.Types;

public final class PromiseUtils {

    /**
     * Shared constant promises; a Promise only describes work, so one instance can be returned to
     * many callers and subscribed to repeatedly.
     */
    public static final Promise<Boolean> trueResult = Promise.value(true);
    public static final Promise<Boolean> falseResult = Promise.value(false);
    /**
     * Stored with a wildcard so that one instance serves every element type; emptyOptionalPromise
     * casts it to the caller's type.
     */
    private static final Promise<Optional<?>> emptyOptional = Promise.value(Optional.empty());
    /**
     * Each thread started from this builder gets the prefix plus an increasing counter that starts
     * at 0, so the first is named ratpack-virtual-0.
     */
    private static final Thread.Builder.OfVirtual virtualThreadBuilder = Thread.ofVirtual().name("ratpack-virtual-", 0);

    private PromiseUtils() {
    }

    /**
     * The expiry function ignores the result and returns Duration.ZERO for every outcome, so
     * success and error get the same caching treatment.
     */
    public static <T> Promise<T> cacheResult(Promise<T> promise) {
        return promise.cacheResultFor(__ -> Duration.ZERO);
    }

    /**
     * The future is created inside the async callback, so nothing starts until the promise is
     * subscribed, and each subscription creates a new future.
     */
    public static <T> Promise<T> fromListenableFuture(Factory<? extends ListenableFuture<T>> futureFactory) {
        return Promise.async(downstream -> {
            try {
                // Failures from the factory, or from Execution.current() when there is no
                // execution, reach the catch below and fail the promise rather than escaping.
                ListenableFuture<T> future = futureFactory.create();
                // The listener is dispatched on the current execution's event loop, so the
                // downstream is signalled on that loop and not on whatever thread completed the
                // future.
                future.addListener(() -> {
                    try {
                        switch (future.state()) {
                            case SUCCESS -> downstream.success(future.resultNow());
                            case FAILED -> downstream.error(future.exceptionNow());
                            case CANCELLED -> downstream.error(new CancellationException());
                            // A listener should only fire once the future is done, so RUNNING is
                            // treated as an error instead of being ignored, which would leave the
                            // promise waiting forever.
                            case RUNNING -> downstream.error(new IllegalStateException("future is still running"));
                        }
                    } catch (Throwable e) {
                        downstream.error(e);
                    }
                }, Execution.current().getEventLoop());
            } catch (Throwable e) {
                downstream.error(e);
            }

        });
    }

    /**
     * Turns failure into a value: the resulting promise succeeds with Result.error for an upstream
     * error, and a completion without value still passes through as completion.
     */
    public static <T> Promise<Result<T>> asResult(Promise<T> p) {
        return p.transform(up -> down -> up.connect(new Downstream<T>() {
            @Override
            public void success(T value) {
                down.success(Result.success(value));
            }

            @Override
            public void error(Throwable throwable) {
                down.success(Result.error(throwable));
            }

            @Override
            public void complete() {
                down.complete();
            }
        }));
    }

    /**
     * Like fromListenableFuture, the stage is created lazily per subscription, and a factory
     * exception fails the promise before any stage exists.
     */
    public static <T> Promise<T> fromCompletionStage(Factory<? extends CompletionStage<T>> supplier) {
        return Promise.async(down -> {
            CompletionStage<T> stage;
            try {
                stage = supplier.create();
            } catch (Throwable e) {
                down.error(e);
                return;
            }
            stage.whenComplete((t, e) -> {
                if (e == null) {
                    down.success(t);
                } else {
                    // The error is passed through FutureUtils.unwrap before reaching the
                    // downstream, rather than as the raw throwable handed to whenComplete.
                    down.error(FutureUtils.unwrap(e));
                }
            });
        });
    }

    public static <T> Function<Promise<T>, Promise<T>> retryWhile(Duration timeout, Duration wait, Predicate<? super T> retryIf) {
        // Only successful results that match retryIf are retried; a failed result does not satisfy
        // this predicate, and retrying is bounded by the timeout given to withDelay, with wait
        // between attempts.
        return withRetry(builder -> builder
                .withDelay(timeout)
                .withFixedDelay(wait)
                .withTicker(Ticker.systemTicker())
                .retryOn(result -> result.isSuccess() && retryIf.test(result.getValue())));
    }

    /**
     * RetryingDownstream receives the upstream as well as the downstream so that it can reconnect
     * to the upstream for another attempt.
     */
    public static <T> Function<Promise<T>, Promise<T>> withRetrySpec(RetryPolicy<T> spec) {
        return promise -> promise.transform(upstream -> downstream -> upstream.connect(new RetryingDownstream<>(upstream, downstream, spec)));
    }

    public static <T> Function<Promise<T>, Promise<T>> withRetry(Consumer<? super RetryPolicy.RetryPolicyBuilder<T>> spec) {
        // A fresh builder is created per call, passed to spec through ObjectEquality.tap, and
        // built once; the resulting policy is shared by every promise the returned function is
        // applied to.
        return withRetrySpec(ObjectEquality.tap(RetryPolicy.<T>builder(), spec).build());
    }

    public static <T> Promise<Optional<T>> emptyOptionalPromise() {
        //noinspection unchecked
        return (Promise<Optional<T>>) Types.cast(emptyOptional);
    }

    public static <T> Promise<Optional<T>> ofNullable(T t) {
        return Promise.value(Optional.ofNullable(t));
    }

    public static <T> Promise<Optional<T>> ofPresent(T t) {
        return Promise.value(Optional.of(t));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseExecute(op))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseExecute(Block block) {
        // route hands empty values to the block instead of the rest of the chain, so Optional::get
        // in map only ever sees a present value.
        return p -> p
                .route(Optional::isEmpty, __ -> block.execute())
                .map(Optional::get);
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseThrow(e))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseThrow(Exception e) {
        // The same exception instance is thrown on every empty value, including across reuses of
        // the returned function; use orElseThrowSupplied for a new one each time.
        return p -> p.flatMap(ot -> ot.map(Promise::value).orElseThrow(() -> e));
    }

    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseThrowSupplied(Supplier<? extends Exception> e) {
        // The supplier is only called on an empty value, so each failure gets its own exception.
        return p -> p.flatMap(ot -> ot.map(Promise::value).orElseThrow(e));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseCreate(factory))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseCreate(Factory<? extends Promise<T>> factory) {
        // The factory runs only when the Optional is empty; a checked exception from it is
        // rethrown unchecked by Exceptions.uncheck and fails the promise.
        return p -> p.flatMap(ot -> ot.map(Promise::value).orElseGet(() -> Exceptions.uncheck(factory)));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseGet(factory))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseGet(Factory<? extends T> factory) {
        // Synchronous counterpart of orElseCreate: the factory yields a plain value, not a
        // promise.
        return p -> p.map(ot -> ot.orElseGet(() -> Exceptions.uncheck(factory)));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.ifPresent(block))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> ifPresent(Consumer<? super T> onPresent) {
        // next runs the consumer as a side effect and passes the same Optional on unchanged.
        return p -> p.next(ot -> ot.ifPresent(onPresent));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.ifPresentOrElse(onPresent, onEmpty))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> ifPresentOrElse(Consumer<? super T> onPresent, Block onEmpty) {
        // onEmpty is a Block whose execute may throw a checked exception, so it is wrapped for the
        // Runnable that ifPresentOrElse expects.
        return p -> p.next(ot -> ot.ifPresentOrElse(onPresent, () -> Exceptions.uncheck(onEmpty)));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.ifPresentOperation(op))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> ifPresentOperation(Function<? super T, Operation> onPresent) {
        // The operation runs only for a present value; an empty Optional skips it, and the
        // original Optional continues either way.
        return p -> p.nextOpIf(Optional::isPresent, ot -> onPresent.apply(ot.get()));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.ifPresentOrElseOperation(onPresent, elseOp))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> ifPresentOrElseOperation(Function<? super T, Operation> onPresent, Factory<Operation> onEmpty) {
        // Exactly one of the two operations runs per value, and the chain waits for it before
        // passing the unchanged Optional on.
        return p -> p.nextOp(ot -> ot.isPresent() ? onPresent.apply(ot.get()) : onEmpty.create());
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.mapOr(empty, mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<O>> mapOr(Factory<? extends O> empty, Function<? super T, ? extends O> mapper) {
        // Present values go through mapper, and empty ones take the factory result; for example,
        // Optional.of(4) with mapper x -> x * 2 gives 8, while Optional.empty() gives whatever
        // empty creates.
        return p -> p.map(pt -> pt.<O>map(mapper.toFunction()).orElseGet(() -> Exceptions.uncheck(empty)));
    }

    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> filter(Predicate<? super T> predicate) {
        return promise -> promise.map(po -> po.filter(predicate));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.mapNullable(mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<Optional<O>>> mapNullable(Function<? super T, ? extends O> mapper) {
        // A mapper returning null yields an empty Optional rather than failing, unlike
        // Optional.of.
        return p -> p.map(o -> o.isPresent() ? Optional.ofNullable(mapper.apply(o.get())) : Optional.empty());
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseThrowRuntime(errorSupplier))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseThrowRuntime(Supplier<? extends RuntimeException> errorSupplier) {
        // Unlike orElseThrow, the exception comes from the supplier in map and must be unchecked.
        return promise -> promise.map(po -> po.orElseThrow(errorSupplier));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.orElseGetFrom(supplier))}
     */
    public static <T> Function<Promise<Optional<T>>, Promise<T>> orElseGetFrom(Supplier<? extends T> supplier) {
        return promise -> promise.map(po -> po.orElseGet(supplier));
    }

    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> orElseFallback(Factory<Promise<Optional<T>>> other) {
        // The fallback promise is created only for an empty value, and its Optional replaces the
        // empty one, so it may itself be empty.
        return promise -> promise.flatMap(po -> po.isPresent() ? Promise.value(po) : Exceptions.uncheck(other));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.mapToOptional(mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<Optional<O>>> mapToOptional(Function<? super T, ? extends Optional<O>> mapper) {
        return promise -> promise.map(po -> po.isPresent() ? mapper.apply(po.get()) : Optional.empty());
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.flatMapOrElseValue(empty, mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<O>> flatMapOrElseValue(Supplier<? extends O> empty, Function<? super T, ? extends Promise<O>> mapper) {
        // The empty supplier is called only on the empty branch, and its value is wrapped in a
        // promise to match the mapper's branch.
        return p -> p.flatMapIf(Optional::isPresent,
                ot -> mapper.apply(ot.get()), ot -> Promise.value(empty.get()));
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.flatMapOrElsePromise(empty, mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<O>> flatMapOrElsePromise(Supplier<? extends Promise<O>> empty, Function<? super T, ? extends Promise<O>> mapper) {
        return p -> p.flatMapIf(Optional::isPresent,
                ot -> mapper.apply(ot.get()), ot -> empty.get());
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.flatMapToOptional(mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<Optional<O>>> flatMapToOptional(Function<? super T, ? extends Promise<O>> mapper) {
        // A null result from the mapped promise becomes an empty Optional, so a present input can
        // still produce an empty output.
        return flatMapOptional(o -> mapper.apply(o).map(Optional::ofNullable));
    }

    public static <T> Function<Promise<Optional<T>>, Promise<Optional<T>>> orElsePromise(Factory<? extends Promise<Optional<T>>> supplier) {
        // Same behaviour as orElseFallback, except the factory's checked exception is thrown
        // straight from the flatMap function instead of going through Exceptions.uncheck.
        return promise -> promise.flatMap(po -> po.isPresent() ? Promise.value(po) : supplier.create());
    }

    /**
     * To be used like {@literal promise.apply(PromiseUtils.flatMapOptional(mapper))}
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<Optional<O>>> flatMapOptional(Function<? super T, ? extends Promise<Optional<O>>> mapper) {
        // The empty case reuses the shared empty-Optional promise instead of allocating a new one.
        return p -> p.flatMap(po -> po.isPresent() ? mapper.apply(po.get()) : emptyOptionalPromise());
    }

    /**
     * Asynchronous left fold: each element's promise receives the accumulator stored by the
     * previous step, and its value replaces it. For sumAsync over 2 and 3, the accumulator goes 0,
     * then 2, then 5.
     */
    public static <T, R> Promise<R> foldAsync(R initial, Iterable<T> things, BiFunction<? super T, ? super R, ? extends Promise<R>> function) {
        // Holds the running accumulator between loop steps; because each step reads what the
        // previous one stored, the result depends on elements being handled one at a time.
        AtomicReference<R> flag = new AtomicReference<>(initial);
        // Each element's promise is turned into an operation that stores its value, and once the
        // loop finishes the final accumulator is read as the result.
        return OperationLoop.forEach(things, thing ->
             function.apply(thing, flag.get()).operation(flag::set)
        ).asOperation().map(flag::get);
    }

    /**
     * Builds an Action that runs the block only when the predicate accepts the value; otherwise it
     * does nothing.
     */
    public static <T> Action<T> runIf(ratpack.func.Predicate<? super T> predicate, Block block) {
        return t -> {
            if (predicate.apply(t)) {
                block.execute();
            }
        };
    }

    /**
     * Runs work repeatedly, feeding each output through toInput into the next call, until
     * shouldContinue rejects an output; that output is the result. For example, initial 0, work i
     * -> i + 1, continue while under 3 and identity toInput give outputs 1, 2, 3 and a result of
     * 3.
     */
    public static <I, O> Promise<O> iterateWhile(I initial, Function<? super I, ? extends Promise<O>> work, ratpack.func.Predicate<? super O> shouldContinue, Function<? super O, ? extends I> toInput) {
        AtomicReference<I> input = new AtomicReference<>(initial);
        // Empty only before the first run completes, which is how the step supplier knows work has
        // not yet run.
        AtomicReference<Optional<O>> result = new AtomicReference<>(Optional.empty());
        // One operation is reused for every iteration; it reads the current input when run and
        // records the output.
        Operation operation = Operation.of(() -> work.apply(input.get()).then(value -> result.set(Optional.of(value))));

        // Each step returns the next operation to run, or an empty Optional to end the loop.
        return OperationLoop.toOperation(() -> Promise.sync(() -> {
            // The first step always runs work, so work runs at least once even if shouldContinue
            // would reject every value.
            if (result.get().isEmpty()) {
                return Optional.of(operation);
            }
            O value = result.get().get();
            // Stopping here leaves the last output in result, which the final map returns.
            if (!shouldContinue.apply(value)) {
                return Optional.empty();
            }
            input.set(toInput.apply(value));
            return Optional.of(operation);
        })).map(() -> result.get().get());
    }

    public static <T> Promise<Long> sumAsync(Iterable<T> things, Function<? super T, ? extends Promise<Long>> function) {
        // Uses foldAsync starting at 0 and adds each element's promised Long to the running total.
        return foldAsync(0L, things, (i, l) -> function.apply(i).map(l2 -> l + l2));
    }

    public static <T> Function<Promise<T>, Promise<T>> retryOperation(int attempts, Logger logger, String description, Operation operation) {
        // On an error, the operation is retried through retryPolicy as a side effect; recoverWith
        // still propagates the original error afterwards, so the promise fails either way.
        return promise -> promise.apply(recoverWith(__ -> operation.promise().to(retryPolicy(attempts, logger, description))));
    }

    public static Operation timeOperation(Operation op, Consumer<Duration> consumer) {
        return Operations.timed(Ticker.systemTicker(), op, consumer);
    }

    public static Operation timeOperationResult(Operation op, BiConsumer<? super ExecResult<Void>, Duration> resultAndDurationConsumer) {
        // timeResult receives both the outcome and the elapsed time, and operation() then discards
        // the value.
        return op.promise().timeResult(resultAndDurationConsumer::accept).operation();
    }

    /**
     * Retries the operation up to the given number of attempts, logging each failed attempt, and
     * logs once more when retries are exhausted.
     */
    private static Function<Promise<Void>, Operation> retryPolicy(int attempts, Logger logger, String description) {
        return operation -> operation
                .retry(
                        AttemptRetryPolicy.of(builder -> builder.maxAttempts(attempts)),
                        (failureCount, error) -> logger.warn("Retrying after attempt {} of {} failed", failureCount, description, error)
                )
                .operation()
                .mapError(error -> logger.warn("Giving up after {} failed", description, error));
    }

    /**
     * Runs recovery for its side effects only: whether the recovery operation succeeds or fails,
     * the downstream always receives the original error.
     */
    public static <T> Function<Promise<T>, Promise<T>> recoverWith(Function<? super Throwable, ? extends Operation> recovery) {
        return promise -> promise.transform(upstream -> downstream -> upstream.connect(new Downstream<T>() {
            @Override
            public void success(T value) {
                downstream.success(value);
            }

            @Override
            public void error(Throwable originalError) {
                // The recovery function itself may throw; that throwable is attached to the
                // original error instead of replacing it.
                Operation operation;
                try {
                    operation = recovery.apply(originalError);
                } catch (Throwable e) {
                    // Throwable.addSuppressed throws if given the same throwable, which is why the
                    // addition is gated on ObjectEquality.notSame.
                    if (ObjectEquality.notSame(e, originalError)) {
                        originalError.addSuppressed(e);
                    }
                    downstream.error(originalError);
                    return;
                }

                // The original error is sent only after the recovery operation finishes, so
                // recovery always completes before the caller sees the failure.
                operation
                        .onError(e2 -> {
                            if (ObjectEquality.notSame(e2, originalError)) {
                                originalError.addSuppressed(e2);
                            }
                            downstream.error(originalError);
                        })
                        .then(() -> downstream.error(originalError));
            }

            @Override
            public void complete() {
                downstream.complete();
            }
        }));
    }

    public static <T, U> Promise<Pair<T, U>> zip(Promise<T> tPromise, Promise<U> uPromise) {
        // Sequential, not parallel: uPromise is subscribed only after tPromise succeeds, and if
        // tPromise fails uPromise never runs.
        return tPromise.flatMap(t -> uPromise.map(u -> Pair.of(t, u)));
    }

    public static <A, B, RETURN> Promise<RETURN> zipWith(Promise<A> ap, Promise<B> bp, BiFunction<A, B, RETURN> collector) {
        // The second promise is subscribed first, then the first; the collector still receives the
        // values in parameter order.
        return bp.flatMap(b ->
                ap.map(a -> collector.apply(a, b))
        );
    }

    public static <A, B, C, RETURN> Promise<RETURN> zipWith3(Promise<A> ap, Promise<B> bp, Promise<C> cp, ThreeArgCollector<A, B, C, RETURN> collector) {
        // cp resolves first, then zipWith resolves bp and ap, so the order of subscription is c,
        // b, a.
        return cp.flatMap(c ->
                zipWith(ap, bp, collector.bindLast(c))
        );
    }

    public static <A, B, C, D, RETURN> Promise<RETURN> zipWith4(Promise<A> ap, Promise<B> bp, Promise<C> cp, Promise<D> dp, FourArgCollector<A, B, C, D, RETURN> collector) {
        // Subscription order is d, c, b, a, each one starting only after the previous succeeds.
        return dp.flatMap(d ->
                zipWith3(ap, bp, cp, collector.bindLast(d))
        );
    }

    /**
     * around reads the ticker before the promise starts and again when it completes, reporting the
     * difference in nanoseconds; the result, success or error, passes through unchanged.
     */
    public static <T> Function<Promise<T>, Promise<T>> peekDuration(Ticker ticker, Consumer<? super Duration> onDuration) {
        return promise -> promise.around(
                ticker::read,
                (startTime, result) -> {
                    onDuration.accept(Duration.ofNanos(ticker.read() - startTime));
                    return result;
                });
    }

    /**
     * Only a success is paired with its duration; an error or completion is cast and passed on
     * unchanged, and in those cases no time is reported.
     */
    public static <T> Function<Promise<T>, Promise<Pair<T, Duration>>> withDuration(Ticker ticker) {
        return promise -> promise.around(
                ticker::read,
                (startTime, result) -> result.isSuccess()
                        ? ExecResult.of(Result.success(Pair.of(result.getValue(), Duration.ofNanos(ticker.read() - startTime))))
                        : Types.cast(result));
    }

    @FunctionalInterface
    public interface ThreeArgCollector<A, B, C, RETURN> {
        RETURN apply(A a, B b, C c) throws Exception;

        /**
         * Fixes the third argument, so zipWith3 can hand a two-argument collector to zipWith.
         */
        default BiFunction<A, B, RETURN> bindLast(C c) {
            return (a, b) -> apply(a, b, c);
        }
    }

    @FunctionalInterface
    public interface FourArgCollector<A, B, C, D, RETURN> {
        RETURN apply3(A a, B b, C c, D d) throws Exception;

        /**
         * Fixes the fourth argument, which lets zipWith4 reduce to zipWith3.
         */
        default ThreeArgCollector<A, B, C, RETURN> bindLast(D d) {
            return (a, b, c) -> apply3(a, b, c, d);
        }
    }

    public static <T extends Throwable, R> Function<Promise<R>, Promise<R>> translateError(Class<T> errorClass, Function<? super Throwable, RuntimeException> translator) {
        // Translates every error that is an instance of errorClass, since the predicate accepts
        // everything.
        return translateErrorIf(errorClass, ratpack.func.Predicate.alwaysTrue(), translator);
    }

    public static <T extends Throwable, R> Function<Promise<R>, Promise<R>> translateErrorIf(Class<T> errorClass, ratpack.func.Predicate<T> predicate, Function<? super Throwable, RuntimeException> translator) {
        // Only errors that are instances of errorClass and pass the predicate are translated; the
        // translated exception is thrown so it becomes the new error, and all other errors pass
        // through unchanged.
        return promise -> promise.mapError(
                throwable -> errorClass.isInstance(throwable) && predicate.apply(errorClass.cast(throwable)),
                throwable -> {
                    throw translator.apply(throwable);
                }
        );
    }

    /**
     * Runs {@code factory} on a virtual thread and provides back this execution as a promise
     */
    public static <T> Promise<T> runOnVirtualThread(Factory<T> factory) {
        return new DefaultPromise<T>(downstream -> {
            // require needs a current Ratpack execution; the execution, its event loop and the
            // caller's context class loader are captured here for use on the virtual thread.
            final DefaultExecution execution = DefaultExecution.require();
            final EventLoop eventLoop = execution.getEventLoop();
            final ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            // delimit pauses the execution until the continuation resumes; the task starts from
            // the event loop on a new virtual thread, and its Result is handed back on the same
            // event loop.
            execution.delimit(downstream::error, continuation -> eventLoop.execute(() -> CompletableFuture.supplyAsync(new Supplier<Result<T>>() {
                @Nullable
                Result<T> result;

                public Result<T> compute() {
                    try {
                        // The virtual thread starts with its own context class loader, so the
                        // caller's loader is installed before any user code runs.
                        Thread.currentThread().setContextClassLoader(contextClassLoader);
                        // The execution's controller and the execution itself are bound to the
                        // virtual thread so that Execution.current() works inside the factory.
                        ExecThreadBinding.bind(false, execution.getController());
                        execution.bindToThread();
                        // The factory runs inside every registered interceptor as a BLOCKING
                        // segment; its success or exception is captured in result, not thrown.
                        DefaultExecution.intercept(execution, ExecInterceptor.ExecType.BLOCKING, execution.getAllInterceptors().iterator(), () -> {
                            try {
                                result = Result.success(factory.create());
                            } catch (Throwable e) {
                                result = Result.error(e);
                            }
                        });
                        // If no interceptor invoked the block, result stays null and this throws,
                        // sending control to the catch below.
                        return Objects.requireNonNull(result);
                    } catch (Throwable e) {
                        DefaultExecution.interceptorError(e);
                        // If an interceptor throws before the factory ran, result is still null
                        // and the interceptor's error is passed on as the result instead.
                        return result != null ? result : Result.error(e);
                    } finally {
                        // Runs on every path, so the execution is never left bound to a virtual
                        // thread after the task ends.
                        execution.unbindFromThread();
                    }
                }

                @Override
                public Result<T> get() {
                    return compute();
                }
            }, virtualThreadBuilder::start).thenAcceptAsync(result -> continuation.resume(() -> downstream.accept(result)), eventLoop)));
        });
    }

    /**
     * Runs {@code function} on a virtual thread and provides back this mapped promise
     */
    public static <I, O> Function<Promise<I>, Promise<O>> runOnVirtualThreadMapped(Function<? super I, ? extends O> function) {
        // The input is resolved on the original execution, and only function runs on the virtual
        // thread.
        return p -> p.flatMap(input -> runOnVirtualThread(() -> function.apply(input)));
    }

    public static <T> Promise<T> blockingTask(String taskName, Factory<T> taskBody) {
        // Uses ExecLane.DEFAULT as the priority.
        return blockingTaskWithPriority(taskName, ExecLane.DEFAULT, taskBody);
    }

    /**
     * Like runOnVirtualThread, but the work runs on an executor chosen by the bound
     * ExecutorProvider for this task name and priority instead of a new virtual thread.
     */
    public static <T> Promise<T> blockingTaskWithPriority(String taskName, ExecLane priority, Factory<T> taskBody) {
        return new DefaultPromise<T>(downstream -> {
            DefaultExecution execution = DefaultExecution.require();
            EventLoop eventLoop = execution.getEventLoop();
            // Fails with IllegalStateException when no ExecutorProvider is registered in the
            // execution.
            Executor executor = execution.maybeGet(ExecutorProvider.class)
                    .orElseThrow(() -> new IllegalStateException("LongComputingExecutorProvider not bound, you need to install the LongComputingModule."))
                    .executorFor(taskName, priority);

            // The execution is paused until the executor's task completes, and the Result is then
            // delivered on the execution's event loop.
            execution.delimit(downstream::error, continuation ->
                    eventLoop.execute(() ->
                            CompletableFuture.supplyAsync(new Supplier<Result<T>>() {
                                @Nullable Result<T> result;
                                @Nullable
                                @Override
                                public Result<T> get() {
                                    try {
                                        // Bind the controller to this thread unless one is already bound
                                        if (ExecThreadBinding.get() == null) {
                                            ExecThreadBinding.bind(false, execution.getController());
                                        }
                                        execution.bindToThread();

                                        // Interceptors see this work as a COMPUTE segment, and the
                                        // task's outcome is recorded in result rather than thrown.
                                        DefaultExecution.intercept(execution, ExecInterceptor.ExecType.COMPUTE, execution.getAllInterceptors().iterator(), () -> {
                                            try {
                                                result = Result.success(taskBody.create());
                                            } catch (Throwable e) {
                                                result = Result.error(e);
                                            }
                                        });
                                        return result;
                                    } catch (Throwable e) {
                                        // An interceptor error after the task has run still
                                        // returns the task's own result.
                                        DefaultExecution.interceptorError(e);
                                        return result;
                                    } finally {
                                        execution.unbindFromThread();
                                    }
                                }
                            }, executor)
                                    .thenAcceptAsync(result -> continuation.resume(() -> downstream.accept(result)), eventLoop)
                    )
            );
        });
    }

    public static <T, O> Function<Promise<T>, Promise<O>> blockingMap(String taskName, Function<T, O> function) {
        // Uses ExecLane.DEFAULT as the priority.
        return blockingMapWithPriority(taskName, ExecLane.DEFAULT, function);
    }

    public static <T, O> Function<Promise<T>, Promise<O>> blockingMapWithPriority(String taskName, ExecLane priority, Function<T, O> function) {
        // The input promise resolves first, and only function is moved to the executor.
        return promise ->
                promise.flatMap(input -> blockingTaskWithPriority(taskName, priority, () -> function.apply(input)));
    }

    /**
     * Waits for a promise to complete.
     * <p>
     * Uses {@code ratpack.exec.Blocking.on(promise)}.
     */
    public static <T> T blockingGet(Promise<T> promise) {
        // ThrowableUtils.callUnchecked is used so that the checked Exception from Blocking.on need
        // not be declared.
        return ThrowableUtils.callUnchecked(() -> Blocking.on(promise));
    }

    /**
     * Waits for a promise to complete, propagating checked exceptions.
     * <p>
     * Uses {@code ratpack.exec.Blocking.on(promise)}.
     */
    public static <T> T blockingGetChecked(Promise<T> promise) throws Exception {
        return Blocking.on(promise);
    }

    public static <T> Promise<T> upcast(Promise<? extends T> promise) {
        // The cast is unchecked but cannot fail: every value of a subtype of T is a T.
        return promise.map(t -> (T) t);
    }

}
