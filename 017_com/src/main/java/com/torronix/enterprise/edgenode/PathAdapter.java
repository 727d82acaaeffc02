package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Optional;

/**
 * Maps the request path under one route prefix of the build tool interface ("cache",
 * "cache-maven") to a store key.
 */
public interface PathAdapter {

    /**
     * The route prefix the adapter serves.
     */
    String getName();

    /**
     * True makes anonymous failures on this prefix send a Basic challenge instead of 403.
     */
    default boolean isOptional() {
        return false;
    }

    /**
     * Empty when the path names no valid entry.
     */
    Optional<StoreKey> findKey(String path);

    /**
     * Adds an adapter to the set the cache routes serve.
     */
    static LinkedBindingBuilder<PathAdapter> newBinding(Binder binder) {
        return Multibinder.newSetBinder(binder, PathAdapter.class).addBinding();
    }
}
