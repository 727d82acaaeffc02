/*
 * Defines an asynchronous store of keyed entries built on Ratpack Promise and Operation types.
 * Entries are stored, read back through an EntryReader, and listed by age, by page or as a whole
 * snapshot. Pruning candidates are found by PruneCriteria, optionally throttled and cancellable.
 * Listeners can be added and removed, and the store reports its size and name.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public interface FileStore {

    /**
     * Returns Operation.noop(), giving implementations a ready completed operation to return when
     * there is nothing to do.
     */
    default Operation emptyOperation() {
        return Operation.noop();
    }

    /**
     * Applies no throttling by passing Throttle.unlimited(), so implementations need only the
     * throttled form.
     */
    default Promise<List<RemovalResult>> listEntries(PruneCriteria criteria, CancellationToken2 cancellationToken) {
        return listEntriesThrottled(criteria, Throttle.unlimited(), cancellationToken);
    }

    Promise<KeyBatch> snapshot();

    Promise<List<StoreKey>> listKeysModifiedBefore(Instant timestamp);

    Promise<List<StoreKey>> listKeysPaged(long offset, int maxEntries);

    <T> Promise<T> read(StoreKey key, EntryReader<T> storeHandler);

    <T> Promise<T> readWith(StoreKey key, EntryReader<T> storeHandler, EntryLocator locator);

    Promise<StoreResult> store(StoreEntry entry);

    Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria criteria, Throttle throttle, CancellationToken2 cancellationToken);

    Operation addListener(FileStoreListener listener);

    void removeListener(FileStoreListener listener);

    Promise<RemovalResult> retrieve(StoreKey key);

    UsedSize getLocks();

    Promise<StorageSize> getStorageSize();

    Operation evict();

    String getName();
}
