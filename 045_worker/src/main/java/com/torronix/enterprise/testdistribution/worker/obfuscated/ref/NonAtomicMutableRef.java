/*
 * Plain-field reference holder returned by ReadRef.of. Both the constructor and set pass values
 * through Preconditions.requireNonNull. Reads and writes use no locking or volatile, so a value
 * set on one thread has no visibility guarantee on another.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.ref;

import com.torronix.enterprise.testdistribution.worker.obfuscated.preconditions.Preconditions;

final class NonAtomicMutableRef<T> implements MutableRef<T> {

    private T value;

    NonAtomicMutableRef(T value) {
        this.value = Preconditions.requireNonNull(value);
    }

    @Override
    public void set(T newValue) {
        value = Preconditions.requireNonNull(newValue);
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public String toString() {
        // Shows the held value's own string form inside braces.
        return "NonAtomicMutableRef{" +
            value +
            '}';
    }
}
