package com.torronix.enterprise.buildcachenode;

/**
 * Read access to a value that is swapped whole while the node runs.
 */
public interface ControlReference<T> {

    T get();

    /**
     * An empty {@link Holder}, set later.
     */
    static <T> Holder<T> create() {
        return Holders.newHolder();
    }

    static <T> BooleanFlag<T> of(T initial) {
        return new BooleanFlag<>(initial);
    }
}
