package com.torronix.enterprise.edgenode;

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
}
