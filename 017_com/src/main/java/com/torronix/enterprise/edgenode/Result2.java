/*
 * Holds either a success value or a non-null error, in one of two final nested subclasses; the
 * private constructor keeps other subclasses out. Operations branch by overriding rather than by
 * flags. Ok applies value-side functions and ignores error-side ones, and Err does the reverse;
 * the unused side is returned as the same instance with a new type parameter. Calling get or
 * getError for the side that is absent throws IllegalStateException.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class Result2<T, E> {

    private Result2() {
    }

    public static <T, E> Result2<T, E> ok(T value) {
        return new Ok<>(value);
    }

    /**
     * An ok result for operations with no value; it holds null, so toOptional on it is empty.
     */
    public static <E> Result2<Void, E> ok() {
        return new Ok<>(null);
    }


    public static <T, E> Result2<T, E> err(E error) {
        return new Err<>(error);
    }

    public abstract boolean isOk();

    public abstract boolean isErr();

    public abstract T get();

    public abstract E getError();

    public abstract <U> Result2<U, E> map(Function<? super T, ? extends U> mapper);

    public abstract <F> Result2<T, F> mapError(Function<? super E, ? extends F> mapper);

    /**
     * Runs a function that may throw checked exceptions, turning any thrown Exception into an err
     * whose error type is Exception.
     */
    public abstract <U> Result2<U, Exception> mapChecked(ThrowingFunction<? super T, ? extends U> mapper);

    public abstract <U> U fold(Function<? super T, ? extends U> valueMapper, Function<? super E, ? extends U> errorMapper);

    public abstract void handle(Consumer<? super T> withValue, Consumer<? super E> withError);

    public abstract Optional<T> toOptional();

    public abstract Optional<E> errorOptional();

    @FunctionalInterface
    public interface ThrowingFunction<T, U> {
        U apply(T v) throws Exception;
    }

    static final class Ok<T, E> extends Result2<T, E> {
        private final T value;

        private Ok(T value) {
            this.value = value;
        }

        @Override
        public boolean isOk() {
            return true;
        }

        @Override
        public boolean isErr() {
            return false;
        }

        @Override
        public T get() {
            return value;
        }

        @Override
        public E getError() {
            throw new IllegalStateException("result is ok");
        }

        @Override
        public <U> Result2<U, E> map(Function<? super T, ? extends U> mapper) {
            // A mapper that returns null gives an ok holding null, not an error.
            return new Ok<>(mapper.apply(value));
        }

        @Override
        public <F> Result2<T, F> mapError(Function<? super E, ? extends F> mapper) {
            // Ok has no error to convert, so the same object is returned under the new error type.
            return (Result2<T, F>) this;
        }

        @Override
        public <U> Result2<U, Exception> mapChecked(ThrowingFunction<? super T, ? extends U> mapper) {
            try {
                return Result2.ok(mapper.apply(value));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return Result2.err(e);
            } catch (Exception e) {
                return Result2.err(e);
            }
        }

        @Override
        public <U> U fold(Function<? super T, ? extends U> valueMapper, Function<? super E, ? extends U> errorMapper) {
            // Only the value mapper runs; errorMapper is ignored.
            return valueMapper.apply(value);
        }

        @Override
        public void handle(Consumer<? super T> withValue, Consumer<? super E> withError) {
            withValue.accept(value);
        }

        @Override
        public Optional<T> toOptional() {
            // Uses ofNullable because ok() and a null-returning map both leave a null value.
            return Optional.ofNullable(value);
        }

        @Override
        public Optional<E> errorOptional() {
            return Optional.empty();
        }

        @Override
        public String toString() {
            return "Result.ok(" + value + ")";
        }
    }

    static final class Err<T, E> extends Result2<T, E> {
        private final E error;

        private Err(E error) {
            // Unlike Ok, Err rejects null, so errorOptional can use Optional.of and getError never
            // returns null.
            this.error = Objects.requireNonNull(error, "error");
        }

        @Override
        public boolean isOk() {
            return false;
        }

        @Override
        public boolean isErr() {
            return true;
        }

        @Override
        public T get() {
            throw new IllegalStateException("result is failed");
        }

        @Override
        public E getError() {
            return error;
        }

        @Override
        public <U> Result2<U, E> map(Function<? super T, ? extends U> mapper) {
            // Err has no value to map, so the mapper is never called and the same error is
            // returned under the new value type.
            return (Result2<U, E>) this;
        }

        @Override
        public <F> Result2<T, F> mapError(Function<? super E, ? extends F> mapper) {
            return new Err<>(mapper.apply(error));
        }

        @Override
        public <U> Result2<U, Exception> mapChecked(ThrowingFunction<? super T, ? extends U> mapper) {
            // The function is never run, and this same instance is returned.
            return (Result2<U, Exception>) this;
        }

        @Override
        public <U> U fold(Function<? super T, ? extends U> valueMapper, Function<? super E, ? extends U> errorMapper) {
            return errorMapper.apply(error);
        }

        @Override
        public void handle(Consumer<? super T> withValue, Consumer<? super E> withError) {
            withError.accept(error);
        }

        @Override
        public Optional<T> toOptional() {
            return Optional.empty();
        }

        @Override
        public Optional<E> errorOptional() {
            return Optional.of(error);
        }

        @Override
        public String toString() {
            return "Result.failed(" + error + ")";
        }
    }
}
