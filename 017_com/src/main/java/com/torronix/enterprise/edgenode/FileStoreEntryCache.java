/*
 * A cache of store entries keyed by StoreKey, with asynchronous lookup and eviction and
 * synchronous put and refresh that return the entry to use.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface FileStoreEntryCache {

    Promise<Optional<StoreEntry>> lookup(StoreKey key);

    Operation evict(StoreKey key);

    boolean contains(StoreEntry manifestEntry);

    StoreEntry put(StoreEntry manifestEntry);

    StoreEntry refresh(StoreEntry manifestEntry);

}
