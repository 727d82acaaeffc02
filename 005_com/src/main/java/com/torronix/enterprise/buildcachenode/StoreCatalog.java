/*
 * Index of stored entries by key, which StoreImpl consults before it touches content in the
 * backing. Besides lookups and listings, it offers three scoped accessors that pass the current
 * entry, if any, to a callback. StoreImpl uses withEntry for reads, withEntryLocked for stores and
 * purges, and withEntryRemoval for removals, where a LockAcquisitionException counts as nothing
 * removed.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.CatalogSummary;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface StoreCatalog<E extends StoredFileInfo> {

    String OPERATION_KEY_PREFIX = "bcn.filestore.catalog.operation.";

    Promise<Set<StoreKey>> keysFor(String prefix);

    Promise<KeyBatch> stats();

    CatalogSummary index();

    Promise<Boolean> exists(StoreKey key);

    <R> Promise<R> withEntry(StoreKey key, Function<Optional<E>, Promise<R>> action);

    <R> Promise<R> withEntryLocked(StoreKey key, Function<Optional<E>, Promise<R>> action);

    <R> Promise<R> withEntryRemoval(StoreKey key, Function<Optional<E>, Promise<R>> action);

    /**
     * Present means the freshly written entry is kept; Absent makes StoreImpl reject it and remove
     * its content from the backing.
     */
    Promise<LookupResult> classify(E entry);

    Operation replace(E replacement, E existing);

    /**
     * Returns the filestore api LookupResult, not this package's; StoreImpl counts only Found as
     * evicted.
     */
    Promise<com.torronix.enterprise.ratpack.filestore.api.LookupResult> evict(E entry, EvictionMode mode);

    Promise<List<StoreKey>> find(PruneCriteria criteria);

    Promise<List<StoreKey>> page(long offset, int count);

    Promise<List<StoreKey>> listOlderThan(Instant threshold);

    Operation subscribe(FileStoreListener listener);

    void unsubscribe(FileStoreListener listener);

    long size();

    Promise<Set<Integer>> partitions();

    /**
     * PURGE is used when repairing catalog and backing mismatches, and REMOVE for requested
     * removals.
     */
    enum EvictionMode {
        PURGE,
        REMOVE
    }
}
