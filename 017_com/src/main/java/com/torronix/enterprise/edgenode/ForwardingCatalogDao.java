/*
 * Base for CatalogDao decorators. Every CatalogDao method here hands its arguments unchanged to
 * the wrapped delegate and returns the delegate's Promise or Operation as is. A subclass overrides
 * only the methods whose behaviour it changes and inherits plain pass-through for the rest. Being
 * abstract, it is used only through a subclass. The only state it adds is the delegate.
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

abstract class ForwardingCatalogDao implements CatalogDao {
    /**
     * Set once at construction and used by every call. Nulls, empty lists and failures therefore
     * behave exactly as the delegate makes them.
     */
    private final CatalogDao delegate;

    ForwardingCatalogDao(CatalogDao delegate) {
        this.delegate = delegate;
    }

    @Override
    public Operation insertAll(List<? extends SizedEntry> storeEntries) {
        return delegate.insertAll(storeEntries);
    }

    @Override
    public Promise<List<StoreKey>> getAllKeys() {
        return delegate.getAllKeys();
    }

    @Override
    public Promise<Long> countEntries() {
        return delegate.countEntries();
    }

    @Override
    public Promise<Long> totalSize() {
        return delegate.totalSize();
    }

    @Override
    public Promise<CacheState> delete(StoreKey storeKey) {
        return delegate.delete(storeKey);
    }

    @Override
    public Promise<Optional<StoreEntry>> find(StoreKey storeKey) {
        return delegate.find(storeKey);
    }

    @Override
    public Promise<PutResult> insert(StoreEntry storeEntry) {
        return delegate.insert(storeEntry);
    }

    @Override
    public Operation update(StoreEntry storeEntry) {
        return delegate.update(storeEntry);
    }

    @Override
    public Promise<Boolean> contains(StoreKey storeKey) {
        return delegate.contains(storeKey);
    }

    @Override
    public Operation updateAccessTime(List<StoreKey> storeKey, Instant accessTime) {
        return delegate.updateAccessTime(storeKey, accessTime);
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int count, Long entriesTotalSizeHint) {
        return delegate.findEvictionCandidates(count, entriesTotalSizeHint);
    }

    @Override
    public Promise<List<StoreKey>> listKeys(long offset, int limit) {
        return delegate.listKeys(offset, limit);
    }

    @Override
    public Promise<List<StoreKey>> findExpired(Instant expiration) {
        return delegate.findExpired(expiration);
    }

    @Override
    public Promise<Set<StoreKey>> findByPrefix(String keysStartsWithPrefix) {
        return delegate.findByPrefix(keysStartsWithPrefix);
    }

    @Override
    public Promise<List<SizedEntry>> getEntries(Collection<StoreKey> storeKeys) {
        return delegate.getEntries(storeKeys);
    }

    @Override
    public Promise<Set<Integer>> findIds() {
        return delegate.findIds();
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        return delegate.probe(timeout);
    }
}
