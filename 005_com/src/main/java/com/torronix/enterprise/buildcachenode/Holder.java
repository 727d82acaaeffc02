package com.torronix.enterprise.buildcachenode;

/**
 * A {@link ControlReference} whose value is set after it is made.
 */
public interface Holder<T> extends ControlReference<T> {
    void set(T value);
}
