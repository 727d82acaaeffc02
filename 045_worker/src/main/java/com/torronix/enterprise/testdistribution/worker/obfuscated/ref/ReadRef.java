/*
 * A Supplier seen as a read-only reference; of returns a mutable, non-atomic holder for an initial
 * value.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.ref;

import java.util.function.Supplier;

public interface ReadRef<T> extends Supplier<T> {

    static <T> MutableRef<T> of(T value) {
        return new NonAtomicMutableRef<>(value);
    }
}
