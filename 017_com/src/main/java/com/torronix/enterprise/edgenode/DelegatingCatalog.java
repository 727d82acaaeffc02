/*
 * Abstract CatalogDao decorator in which every interface method, probe included, goes straight to
 * the delegate, so a subclass overrides only the calls it wants to intercept.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * A {@link CatalogDao} decorator using a delegate.
 * <p>
 * Delegates all methods to the delegate.
 */
public abstract class DelegatingCatalog implements CatalogDao {

    /**
     * Protected, unlike the private field of BaseDelegatingCatalog, so subclass overrides can call
     * the delegate directly instead of going through super.
     */
    protected final CatalogDao delegate;

    public DelegatingCatalog(CatalogDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public Operation addEntries(List<? extends KeyedEntry> storeEntries) {
        return delegate.addEntries(storeEntries);
    }

    @Override
    public Promise<List<StoreKey>> listKeys() {
        return delegate.listKeys();
    }

    @Override
    public Promise<Long> getEntryCount() {
        return delegate.getEntryCount();
    }

    @Override
    public Promise<Long> getTotalSize() {
        return delegate.getTotalSize();
    }

    @Override
    public Promise<EvictionOutcome> readEntry(StoreKey storeKey) {
        return delegate.readEntry(storeKey);
    }

    @Override
    public Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey) {
        return delegate.findEntry(storeKey);
    }

    @Override
    public Promise<EntryRejection> storeEntry(StoreEntry storeEntry) {
        return delegate.storeEntry(storeEntry);
    }

    @Override
    public Operation deleteEntry(StoreEntry storeEntry) {
        return delegate.deleteEntry(storeEntry);
    }

    @Override
    public Promise<Boolean> containsKey(StoreKey storeKey) {
        return delegate.containsKey(storeKey);
    }

    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime) {
        return delegate.updateAccessTimes(storeKeys, accessTime);
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int limit, Long entriesTotalSizeLimit) {
        // The second argument is named a limit here but is the value the interface documents as a
        // size hint; it is forwarded unchanged, null included.
        return delegate.findEvictionCandidates(limit, entriesTotalSizeLimit);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        // The offset is zero-based according to the interface; it and the limit pass through
        // unchanged.
        return delegate.listKeysPage(offset, limit);
    }

    @Override
    public Promise<List<StoreKey>> findExpiredKeys(Instant expiration) {
        return delegate.findExpiredKeys(expiration);
    }

    @Override
    public Promise<Set<StoreKey>> findKeysByPrefix(String keysStartsWithPrefix) {
        return delegate.findKeysByPrefix(keysStartsWithPrefix);
    }

    @Override
    public Promise<List<KeyedEntry>> findEntries(Collection<StoreKey> storeKeys) {
        return delegate.findEntries(storeKeys);
    }

    @Override
    public Promise<Set<Integer>> listBuckets() {
        return delegate.listBuckets();
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        // The timeout is forwarded as given, and how it bounds the wait is up to the delegate.
        return delegate.probe(timeout);
    }
}
