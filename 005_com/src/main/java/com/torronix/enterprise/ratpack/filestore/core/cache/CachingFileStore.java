/*
 * Puts an entry cache in front of a delegate file store. Reads first ask the FileStoreEntryCache
 * for the key. On a hit the caller's reader gets the cached content directly. On a miss the read
 * goes to the delegate with a reader that first stores any found entry in the cache. Removals
 * through retrieve and listEntriesThrottled go to the delegate and then evict each key it reports
 * removed, so the cache stops serving entries the delegate dropped.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.DelegatingFileStore;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public class CachingFileStore extends DelegatingFileStore implements FileStore {

    private final FileStoreEntryCache entryCache;
    private final EntryExpiryCheck accessUpdater;

    @Inject
    public CachingFileStore(FileStore delegate, FileStoreEntryCache fileStoreEntryCache, EntryExpiryCheck fileStoreAccessUpdater) {
        super(delegate);
        this.entryCache = fileStoreEntryCache;
        this.accessUpdater = fileStoreAccessUpdater;
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> f) {
        // Promise.flatten defers the cache lookup until the returned promise runs. On a hit
        // invalidate runs only after the reader succeeds, and the reader's value passes through
        // unchanged.
        return Promise.flatten(() -> entryCache.find(key).apply(FactoryUtils.fold(
            () -> super.read(key, wrapReader(f)),
            content -> f.read(StoreLookupResult.found(content)).next(unused -> invalidate(key))
        )));
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> fc, EntryLocator fetch) {
        return Promise.flatten(() -> entryCache.find(key).apply(FactoryUtils.fold(
            () -> super.readWith(key, wrapReader(fc), fetch),
            content -> fc.read(StoreLookupResult.found(content)).next(unused -> invalidate(key))
        )));
    }

    /**
     * Adapts a reader so that a found delegate entry is copied into the cache before the reader
     * sees it.
     */
    private <T> EntryReader<T> wrapReader(EntryReader<T> fc) {
        return lookup -> fc.read(resolveLookup(lookup));
    }

    private StoreLookupResult resolveLookup(StoreLookupResult storeLookupResult) {
        if (storeLookupResult.isFound()) {
            // The reader gets what store returns, not the delegate's original entry.
            return StoreLookupResult.found(entryCache.store(storeLookupResult.entry()));
        }
        return storeLookupResult;
    }

    @Override
    public Promise<RemovalResult> retrieve(StoreKey key) {
        return super.retrieve(key)
            .nextOpIf(RemovalResult::isRemoved, result -> entryCache.evict(key));
    }

    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria criteria, Throttle maxConcurrency, CancellationToken2 cancel) {
        return super.listEntriesThrottled(criteria, maxConcurrency, cancel)
            .nextOp(result -> OperationLoop.runEach(result, r -> {
                // Only removed results evict. Every other result maps to a no-op, so the list
                // completes unchanged.
                if (r.isRemoved()) {
                    return entryCache.evict(r.getFileInfo().getKey());
                }
                return Operation.noop();
            }));
    }

    private void invalidate(StoreKey key) {
        accessUpdater.isExpired(key);
    }
}
