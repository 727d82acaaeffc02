/*
 * A reference that may be empty. Implementations store an Optional, and the inherited get and set
 * are mapped onto it.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.ref;

import java.util.NoSuchElementException;
import java.util.Optional;

public interface OptionalRef<T> extends MutableRef<T> {

    @Override
    default T get() throws NoSuchElementException {
        // Throws NoSuchElementException when the reference is empty.
        return getOptional().get();
    }

    void setOptional(Optional<T> newValue);

    Optional<T> getOptional();

    @Override
    default void set(T item) {
        // Optional.of rejects null, so set(null) throws; setOptional(Optional.empty()) clears the
        // reference instead.
        setOptional(Optional.of(item));
    }
}
