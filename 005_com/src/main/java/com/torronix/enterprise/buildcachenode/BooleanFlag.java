/*
 * Holds the value in an AtomicReference, so get sees the latest replacement and update swaps it in
 * atomically.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

/**
 * A {@link ControlReference} whose value can be replaced.
 */
public final class BooleanFlag<T> implements ControlReference<T> {

    private final AtomicReference<T> value;

    BooleanFlag(T initial) {
        this.value = new AtomicReference<>(initial);
    }

    @Override
    public T get() {
        return value.get();
    }

    /**
     * updateAndGet may run the function more than once under contention.
     */
    public void update(UnaryOperator<T> update) {
        value.updateAndGet(update);
    }
}
