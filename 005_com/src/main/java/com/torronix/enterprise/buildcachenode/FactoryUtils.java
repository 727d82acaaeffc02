package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Shared promise factories.
 */
public final class FactoryUtils {

    private FactoryUtils() {
    }

    /**
     * A promise that fails: there is nothing to give.
     */
    public static <T> Promise<T> unavailable() {
        return Promise.error(new IllegalStateException("unavailable"));
    }

    public static <T> Promise<Optional<T>> emptyPromise() {
        return Promise.value(Optional.empty());
    }
}
