/*
 * Abstract base for store decorators: every EntryStore method is forwarded unchanged to the
 * wrapped store. Subclasses override only the calls they need to change and use super to reach the
 * wrapped behaviour. Everything else, including listener registration, sizing, clearing and the
 * name, behaves exactly as in the wrapped store.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public abstract class DelegatingFileStore implements EntryStore {

    /**
     * Protected so that subclasses can also call the wrapped store directly instead of going
     * through the forwarding methods.
     */
    protected final EntryStore delegate;

    public DelegatingFileStore(EntryStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public Operation emptyOperation() {
        return delegate.emptyOperation();
    }

    @Override
    public Promise<KeyListing> summarize() {
        return delegate.summarize();
    }

    @Override
    public Promise<List<StoreKey>> keysExpiredBefore(Instant time) {
        return delegate.keysExpiredBefore(time);
    }

    @Override
    public Promise<List<StoreKey>> keysForEvictionBudget(long offset, int limit) {
        return delegate.keysForEvictionBudget(offset, limit);
    }

    /**
     * CachingFileStore reaches the wrapped store's reads through super.execute, which lands here.
     */
    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        return delegate.execute(key, reader);
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return delegate.executeWithOption(key, reader, loader);
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        return delegate.query(storeSubmission);
    }

    /**
     * The throttle and cancellation token are handed through as given; any limiting is done by the
     * wrapped store.
     */
    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria, Throttle maxConcurrency, CancellationToken2 token) {
        return delegate.listWithThrottle(criteria, maxConcurrency, token);
    }

    @Override
    public Operation register2(StoreListener listener) {
        return delegate.register2(listener);
    }

    @Override
    public void unregister(StoreListener listener) {
        delegate.unregister(listener);
    }

    @Override
    public Promise<EntryRecord> get(StoreKey key) {
        return delegate.get(key);
    }

    @Override
    public UsedSizeSnapshot config() {
        return delegate.config();
    }

    @Override
    public Promise<StorageSize> storageSize() {
        return delegate.storageSize();
    }

    @Override
    public Operation clear() {
        return delegate.clear();
    }

    @Override
    public String name() {
        return delegate.name();
    }

}
