package com.torronix.enterprise.buildcachenode;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Consumer;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.Factory;
import ratpack.func.Function;

/**
 * Shared promise factories.
 */
public final class FactoryUtils {

    private FactoryUtils() {
    }

    /**
     * A promise that fails: there is nothing to give.
     */
    public static <T> Promise<T> unavailable() {
        return Promise.error(new IllegalStateException("unavailable"));
    }

    /**
     * The operation, reporting how long it took once it completes.
     */
    public static Operation timed(Operation operation, Action<? super Duration> onDone) {
        return operation.promise().time(onDone).operation();
    }

    public static <T> Promise<Optional<T>> emptyPromise() {
        return Promise.value(Optional.empty());
    }

    public static <T, V extends T> Promise<Optional<T>> promiseOf(V value) {
        return Promise.value(Optional.of(value));
    }

    /**
     * Maps a present value; a null result is empty.
     */
    public static <T, R> Function<Promise<Optional<T>>, Promise<Optional<R>>> promiseOf(Function<? super T, ? extends R> mapper) {
        return promise -> promise.map(value -> value.isPresent() ? Optional.ofNullable(mapper.apply(value.get())) : Optional.empty());
    }

    /**
     * Continues with the promise the present value gives, or with the one for empty.
     */
    public static <T, R> Function<Promise<Optional<T>>, Promise<R>> promiseOf(Factory<? extends Promise<R>> ifEmpty, Function<? super T, ? extends Promise<R>> ifPresent) {
        return promise -> promise.flatMap(value -> value.isPresent() ? ifPresent.apply(value.get()) : ifEmpty.create());
    }

    /**
     * Continues with the promise a present value gives; empty stays empty.
     */
    public static <T, R> Function<Promise<Optional<T>>, Promise<Optional<R>>> mapResponse(Function<? super T, ? extends Promise<Optional<R>>> mapper) {
        return promise -> promise.flatMap(value -> value.isPresent() ? mapper.apply(value.get()) : emptyPromise());
    }

    /**
     * To be used like {@literal promise.apply(FactoryUtils.flatMapOptional(mapper))}: maps a present value
     * through the mapper's promise (a null result becomes empty).
     */
    public static <T, O> Function<Promise<Optional<T>>, Promise<Optional<O>>> flatMapOptional(Function<? super T, ? extends Promise<O>> mapper) {
        return p -> p.flatMap(o -> o.isPresent() ? mapper.apply(o.get()).map(Optional::ofNullable) : emptyPromise());
    }

    /**
     * The next step of an operation loop: the given operation.
     */
    public static Promise<Optional<Operation>> wrapOperation(Operation operation) {
        return Promise.value(Optional.of(operation));
    }

    /**
     * Retries a promise as the spec that {@code spec} fills says.
     */
    public static <T> Function<Promise<T>, Promise<T>> retryTransform(Consumer<? super RetrySpec.Builder<T>> spec) {
        RetrySpec.Builder<T> builder = RetrySpec.builder();
        spec.accept(builder);
        RetrySpec<T> retrySpec = builder.build();
        return retrySpec::retry;
    }
}
