/*
 * Reference that starts empty and is filled once later. The defaults derive Optional,
 * null-returning and lazy access from isEmpty, get and set.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.nullability.Nullable;

import java.util.Optional;
import java.util.function.Supplier;

public interface LateInitRef<T> extends Ref<T> {

    void set(T item);

    default Optional<T> asOptional() {
        return isEmpty() ? Optional.empty() : Optional.of(get());
    }

    boolean isEmpty();

    default boolean isInitialized() {
        return !isEmpty();
    }

    /**
     * The check and the set are separate steps, so two threads may both run the supplier.
     */
    default T getOrInit(Supplier<? extends T> supplier) {
        if (isInitialized()) {
            return get();
        } else {
            T value = supplier.get();
            set(value);
            return value;
        }
    }

    /**
     * Unlike getOrInit, this does not store the result, so the supplier runs on every call until
     * set is called.
     */
    default T getOrCompute(Supplier<? extends T> supplier) {
        return isInitialized() ? get() : supplier.get();
    }

    @Nullable
    default T getOrNull() {
        return isInitialized() ? get() : null;
    }
}
