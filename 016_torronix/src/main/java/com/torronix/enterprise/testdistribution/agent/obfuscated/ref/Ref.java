/*
 * Base reference type that is also a Supplier. Its static factories choose the implementation:
 * unsynchronized optional, mutable and late-init refs, or an atomic mutable ref.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import java.util.Optional;
import java.util.function.Supplier;

public interface Ref<T> extends Supplier<T> {

    static <T> OptionalRef<T> emptyOptionalRef() {
        return ofOptional(Optional.empty());
    }

    static <T> OptionalRef<T> ofOptional(Optional<T> value) {
        return new NonAtomicOptionalRef<>(value);
    }

    static <T> MutableRef<T> nonAtomicRef(T item) {
        return new NonAtomicMutableRef<>(item);
    }

    static <T> MutableRef<T> atomicRef(T item) {
        return new AtomicMutableRef<>(item);
    }

    /**
     * Starts empty and may be set only once.
     */
    static <T> LateInitRef<T> lateInitRef() {
        return new NonAtomicLateInitRef<>();
    }

    @Override
    T get();
}
