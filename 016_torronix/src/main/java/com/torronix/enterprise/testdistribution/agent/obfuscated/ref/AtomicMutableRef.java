/*
 * Thread-safe MutableRef backed by an AtomicReference that never holds null. Every write passes
 * through Preconditions.requireNonNull, including the results of update functions.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

final class AtomicMutableRef<T> implements MutableRef<T> {

    private final AtomicReference<T> value;

    AtomicMutableRef(T value) {
        this.value = new AtomicReference<>(Preconditions.requireNonNull(value));
    }

    @Override
    public void set(T item) {
        value.set(Preconditions.requireNonNull(item));
    }

    @Override
    public T get() {
        return value.get();
    }

    @Override
    public T getAndSet(T item) {
        return value.getAndSet(Preconditions.requireNonNull(item));
    }

    @Override
    public void update(Function<? super T, ? extends T> op) {
        // Delegates to the atomic updateAndGet instead of inheriting the interface default, which
        // reads and writes in two separate steps.
        updateAndGet(op);
    }

    @Override
    public T updateAndGet(Function<? super T, ? extends T> op) {
        // Under contention op may run more than once, so it should have no side effects. A null
        // result fails before any value is stored.
        return value.updateAndGet(x -> Preconditions.requireNonNull(op.apply(x)));
    }

    @Override
    public T getAndUpdate(Function<? super T, ? extends T> op) {
        return value.getAndUpdate(x -> Preconditions.requireNonNull(op.apply(x)));
    }

    @Override
    public String toString() {
        return "AtomicMutableRef{" + value.get() + '}';
    }

}
