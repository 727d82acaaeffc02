/*
 * OptionalRef kept in a plain unsynchronized field, with Optional.empty meaning no value.
 * Everything beyond set, getOptional and get comes from OptionalRef's defaults.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.ref;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

import java.util.NoSuchElementException;
import java.util.Optional;

final class NonAtomicOptionalRef<T> implements OptionalRef<T> {

    private Optional<T> value;

    NonAtomicOptionalRef(Optional<T> value) {
        this.value = value;
    }

    @Override
    public void set(Optional<T> item) {
        this.value = Preconditions.requireNonNull(item);
    }

    @Override
    public Optional<T> getOptional() {
        return value;
    }

    @Override
    public T get() throws NoSuchElementException {
        // Optional.get throws NoSuchElementException when empty; getOptional is the way to read
        // without throwing.
        return value.get();
    }

    @Override
    public String toString() {
        return "NonAtomicOptionalRef{" + value + '}';
    }
}
