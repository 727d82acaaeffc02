/*
 * Puts an entry cache in front of another entry store. Reads ask the cache first: on a hit the
 * caller's reader gets the cached entry and the access is passed to the access policy. On a miss
 * the read goes to the wrapped store with a reader that first puts any found entry into the cache.
 * Single gets and throttled listings go to the wrapped store and evict cache entries for records
 * that come back marked removed.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.OperationLoop;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public class CachingFileStore extends DelegatingFileStore implements EntryStore {

    private final FileStoreEntryCache fileStoreEntryCache;
    private final EntryAccessPolicy fileStoreAccessUpdater;

    @Inject
    public CachingFileStore(EntryStore delegate, FileStoreEntryCache fileStoreEntryCache, EntryAccessPolicy fileStoreAccessUpdater) {
        super(delegate);
        this.fileStoreEntryCache = fileStoreEntryCache;
        this.fileStoreAccessUpdater = fileStoreAccessUpdater;
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        // The lookup runs inside the factory given to Promise.flatten, so it starts only when the
        // returned promise runs; on a hit the access is recorded after the reader has produced its
        // value.
        return Promise.flatten(() -> fileStoreEntryCache.lookup(key).apply(
                Optionals.flatMapOrElsePromise(
                        () -> super.execute(key, wrapReader(reader)),
                        entry -> reader.read(StoreLookupResult.found(entry)).next(o -> recordAccess(entry))
                )
        ));
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return Promise.flatten(() -> fileStoreEntryCache.lookup(key).apply(
                Optionals.flatMapOrElsePromise(
                        () -> super.executeWithOption(key, wrapReader(reader), loader),
                        entry -> reader.read(StoreLookupResult.found(entry)).next(o -> recordAccess(entry))
                )
        ));
    }

    private <T> ContentReader<T> wrapReader(ContentReader<T> reader) {
        // The caller's reader sees the entry returned by put, not the one the wrapped store found,
        // so a found result is always handed on as the cached instance.
        return storeLookupResult -> reader.read(resolveLookup(storeLookupResult));
    }

    private StoreLookupResult resolveLookup(StoreLookupResult storeLookupResult) {
        if (storeLookupResult.isFound()) {
            return StoreLookupResult.found(fileStoreEntryCache.put(storeLookupResult.getEntry()));
        } else {
            return storeLookupResult;
        }
    }

    @Override
    public Promise<EntryRecord> get(StoreKey key) {
        // Only removed records trigger an eviction; the record itself is passed on unchanged
        // either way.
        return super.get(key)
                .nextOpIf(
                        EntryRecord::isRemoved,
                        fileLookupResult -> fileStoreEntryCache.evict(key)
                );
    }

    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria, Throttle maxConcurrency, CancellationToken2 cancellationToken) {
        // Runs an eviction for each entry marked removed and a no-op for the rest, then yields the
        // same list the wrapped store returned.
        return super.listWithThrottle(criteria, maxConcurrency, cancellationToken)
                .nextOp(entries -> OperationLoop.runEach(
                        entries,
                        entry -> {
                            if (entry.isRemoved()) {
                                return fileStoreEntryCache.evict(entry.getEntry().getKey());
                            } else {
                                return Operation.noop();
                            }
                        })
                );
    }

    /**
     * The boolean that isAllowed returns is not used here; the call only passes the entry's key
     * and type to the policy.
     */
    private void recordAccess(StoreEntry entry) {
        fileStoreAccessUpdater.isAllowed(entry.getKey(), entry.getMetadata().entryType);
    }

}
