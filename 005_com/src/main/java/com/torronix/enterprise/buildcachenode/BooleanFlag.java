package com.torronix.enterprise.buildcachenode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

/**
 * A {@link ControlReference} whose value can be replaced.
 */
public final class BooleanFlag<T> implements Holder<T> {

    private final AtomicReference<T> value;

    BooleanFlag(T initial) {
        this.value = new AtomicReference<>(initial);
    }

    @Override
    public T get() {
        return value.get();
    }

    @Override
    public void set(T newValue) {
        value.set(newValue);
    }

    public void update(UnaryOperator<T> update) {
        value.updateAndGet(update);
    }
}
