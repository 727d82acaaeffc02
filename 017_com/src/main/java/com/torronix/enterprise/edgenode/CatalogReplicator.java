package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * The interface that the pull-through logic depends on to get objects from the parent node.
 */
public interface CatalogReplicator {
    /**
     * The Optional is empty when the parent yields no entry.
     */
    Promise<Optional<EntryHandle>> replicate(StoreKey storeKey);
}
