/*
 * MutableRef kept in a plain unsynchronized field for single-threaded use. The constructor and set
 * both pass values through requireNonNull, and the update operations come from MutableRef's
 * defaults.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

final class NonAtomicMutableRef<T> implements MutableRef<T> {

    private T value;

    NonAtomicMutableRef(T value) {
        this.value = Preconditions.requireNonNull(value);
    }

    @Override
    public void set(T item) {
        this.value = Preconditions.requireNonNull(item);
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public String toString() {
        return "NonAtomicMutableRef{" + value + '}';
    }
}
