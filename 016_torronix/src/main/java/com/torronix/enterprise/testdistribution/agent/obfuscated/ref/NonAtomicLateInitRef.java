/*
 * Single-assignment LateInitRef kept in a plain unsynchronized field, where null means not yet
 * set.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.nullability.Nullable;

final class NonAtomicLateInitRef<T> implements LateInitRef<T> {

    @Nullable
    private T value;

    @Override
    public T get() {
        // Guarded until set has run; use isEmpty or getOrNull to check without reading.
        Preconditions.checkState(value != null, () -> "late-init ref has not been initialized");
        return value;
    }

    @Override
    public void set(T item) {
        // A second set is refused even if the value is equal, and null is refused, so the ref can
        // never become empty again.
        Preconditions.checkState(value == null, () -> "late-init ref has already been initialized");
        value = Preconditions.requireNonNull(item);
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }

    @Override
    public String toString() {
        return "NonAtomicLateInitRef{" + value + '}';
    }
}
