/*
 * Reference to a value that may be absent. Implementations supply only set(Optional) and
 * getOptional, and every default reads or replaces that Optional, so absence means Optional.empty
 * and never null. Updates here are a separate read followed by a write.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.nullability.Nullable;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;

public interface OptionalRef<T> extends Ref<T> {

    void set(Optional<T> item);

    Optional<T> getOptional();

    @Override
    default T get() throws NoSuchElementException {
        return getOptional().get();
    }

    default T getValue() {
        return get();
    }

    /**
     * Optional.of throws NullPointerException for null, so use setNullable when the item may be
     * missing.
     */
    default void set(T item) {
        set(Optional.of(item));
    }

    /**
     * A null item empties the reference, just as clear does.
     */
    default void setNullable(@Nullable T item) {
        set(Optional.ofNullable(item));
    }

    default boolean isEmpty() {
        return !getOptional().isPresent();
    }

    default boolean isPresent() {
        return getOptional().isPresent();
    }

    default <O> Optional<O> map(Function<? super T, ? extends O> mapper) {
        return getOptional().map(mapper);
    }

    default T orElse(T other) {
        return getOptional().orElse(other);
    }

    @Nullable
    default T orElseNull() {
        return getOptional().orElse(null);
    }

    default void clear() {
        set(Optional.empty());
    }

    default Optional<T> getAndSet(Optional<T> value) {
        Optional<T> old = getOptional();
        set(value);
        return old;
    }

    /**
     * op receives the whole Optional and must return one, so it can fill, replace or empty the
     * value.
     */
    default void update(Function<? super Optional<T>, ? extends Optional<T>> op) {
        set(op.apply(getOptional()));
    }

    default Optional<T> updateAndGet(Function<? super Optional<T>, ? extends Optional<T>> op) {
        Optional<T> newVal = op.apply(getOptional());
        set(newVal);
        return newVal;
    }

    /**
     * Returns the Optional held before op ran, which may be empty.
     */
    @Nullable
    default Optional<T> getAndUpdate(Function<? super Optional<T>, ? extends Optional<T>> op) {
        Optional<T> oldVal = getOptional();
        Optional<T> newVal = op.apply(oldVal);
        set(newVal);
        return oldVal;
    }

}
