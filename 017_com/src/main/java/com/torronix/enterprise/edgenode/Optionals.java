/*
 * Static helpers that bridge nullable values, Optional, OptionalLong and Ratpack promises.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.OptionalLong;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import ratpack.exec.Promise;

public final class Optionals {

    @Nullable2
    public static <T, O> O mapNullable(@Nullable2 T nullableVal, Function<? super T, ? extends O> mapper) {
        // A null input skips the mapper and yields null; the mapper's own result may also be null.
        if (nullableVal == null) {
            return null;
        } else {
            return mapper.apply(nullableVal);
        }
    }

    public static <T> Optional<T> optionalOf(T value) {
        // Optional.of throws NullPointerException for a null value.
        return Optional.of(value);
    }

    public static <T, O> O mapNullable(@Nullable2 T nullableVal, Function<? super T, ? extends O> mapper, Supplier<? extends O> orElseGet) {
        if (nullableVal == null) {
            return orElseGet.get();
        } else {
            return mapper.apply(nullableVal);
        }
    }

    /**
     * An empty Optional gives OptionalLong.empty(); Optional.of(5L) gives OptionalLong.of(5).
     */
    public static OptionalLong toOptionalLong(Optional<Long> opt) {
        return opt.map(OptionalLong::of).orElseGet(OptionalLong::empty);
    }

    /**
     * The supplier runs only when predicate is true, and it must not return null then.
     */
    public static <T> Optional<T> optionalIf(boolean predicate, Supplier<T> value) {
        return predicate ? Optional.of(value.get()) : Optional.empty();
    }

    public static <T> Optional<T> flatOptionalIf(boolean predicate, Supplier<Optional<T>> value) {
        return predicate ? value.get() : Optional.empty();
    }

    /**
     * Any Throwable from the factory, errors included, gives empty. So does a null result, because
     * Optional.of throws inside the try.
     */
    public static <T> Optional<T> attempt(Supplier<T> factory) {
        try {
            return Optional.of(factory.get());
        } catch (Throwable e) {
            return Optional.empty();
        }
    }

    /**
     * Identity map that only widens the element type.
     */
    public static <T, U extends T> Optional<T> upcast(Optional<U> opt) {
        return opt.map(o -> o);
    }

    /**
     * Empty if either input is empty or the mapper returns null; the mapper runs only when both
     * are present.
     */
    public static <T, U, V> Optional<V> zip(Optional<T> tOpt, Optional<U> uOpt, BiFunction<T, U, V> mapper) {
        return tOpt.flatMap(o -> uOpt.map(o2 -> mapper.apply(o, o2)));
    }

    /**
     * For {@code Promise.apply}: the promised value mapped when present, else the fallback's
     * promise.
     */
    public static <T, R> ratpack.func.Function<Promise<Optional<T>>, Promise<R>> flatMapOrElsePromise(
            Supplier<Promise<R>> orElse, ratpack.func.Function<? super T, Promise<R>> mapper) {
        return promise -> promise.flatMap(value -> value.isPresent() ? mapper.apply(value.get()) : orElse.get());
    }

    private Optionals() {}

}
