package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public interface EntryStore {
    Promise<StoreWriteResult> query(EntryHandle handle);

    String name();

    default Operation emptyOperation() {
        return Operation.noop();
    }

    /**
     * Listing without a throttle is the same as an unlimited throttle.
     */
    default Promise<List<EntryRecord>> list(CacheCriteria criteria, CancellationToken cancellationToken) {
        return listWithThrottle(criteria, Throttle.unlimited(), cancellationToken);
    }

    Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria,
            Throttle throttle, CancellationToken cancellationToken);

    Promise<KeyListing> summarize();

    <T> Promise<T> execute(StoreKey key, ContentReader<T> cacheReader);

    <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> cacheReader,
            ObjectLookup objectLookup);

    Promise<EntryRecord> get(StoreKey key);

    /**
     * Takes a byte budget and a key count cap for choosing eviction candidates.
     */
    Promise<List<StoreKey>> keysForEvictionBudget(long bytesBudget, int maxKeys);

    /**
     * Returns the keys whose timestamp falls before the given instant.
     */
    Promise<List<StoreKey>> keysExpiredBefore(Instant timestamp);

    UsedSizeSnapshot config();

    Promise<StorageSize> storageSize();

    Operation clear();

    Operation register2(StoreListener listener);

    void unregister(StoreListener listener);
}
