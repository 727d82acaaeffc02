package com.torronix.enterprise.java.reference;

/**
 * A settable reference to one value.
 */
public interface ReferenceHolder<T> {

    T get();

    void set(T value);

    /**
     * Returns the value and leaves the holder empty.
     */
    T getAndClear();
}
