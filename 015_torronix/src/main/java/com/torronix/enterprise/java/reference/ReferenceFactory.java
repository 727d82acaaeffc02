/*
 * Creates ReferenceHolder instances backed by an AtomicReference, so get, set and getAndClear each
 * act atomically on one shared value.
 */
package com.torronix.enterprise.java.reference;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceFactory {

    private ReferenceFactory() {
    }

    public static <T> ReferenceHolder<T> create() {
        AtomicReference<T> reference = new AtomicReference<>();
        return new ReferenceHolder<T>() {
            @Override
            public T get() {
                return reference.get();
            }

            @Override
            public void set(T value) {
                reference.set(value);
            }

            @Override
            public T getAndClear() {
                // getAndSet(null) reads and empties in one step, so two racing callers never both
                // receive the same value.
                return reference.getAndSet(null);
            }
        };
    }
}
