package com.torronix.enterprise.buildcachenode;

import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * A mutable place for at most one value; not thread-safe (callers guard it).
 */
public class Holder<T> {

    T value;

    Holder() {
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value held");
        }
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }
}
