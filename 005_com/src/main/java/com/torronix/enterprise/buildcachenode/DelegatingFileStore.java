/*
 * Base decorator for FileStore: each method shown forwards unchanged to the wrapped delegate. A
 * subclass overrides only the calls it wants to intercept and inherits pass-through behaviour for
 * the rest. The delegate field is protected, so overrides can still reach the wrapped store after
 * adding their own checks, as LockingFileStore does around its data calls.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public abstract class DelegatingFileStore implements FileStore {

    /**
     * Set once in the constructor; every forwarded call and every subclass override that reaches
     * the store goes to this same instance.
     */
    protected final FileStore delegate;

    public DelegatingFileStore(FileStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public Operation emptyOperation() {
        return delegate.emptyOperation();
    }

    @Override
    public Promise<KeyBatch> snapshot() {
        return delegate.snapshot();
    }

    @Override
    public Promise<List<StoreKey>> listKeysModifiedBefore(Instant instant) {
        return delegate.listKeysModifiedBefore(instant);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPaged(long pageNo, int pageSize) {
        return delegate.listKeysPaged(pageNo, pageSize);
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> reader) {
        return delegate.read(key, reader);
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> reader, EntryLocator entryLocator) {
        return delegate.readWith(key, reader, entryLocator);
    }

    @Override
    public Promise<StoreResult> store(StoreEntry submission) {
        return delegate.store(submission);
    }

    /**
     * The criteria, throttle and cancellation token pass through untouched, so any throttling or
     * cancellation is carried out by the delegate.
     */
    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria maxSize, Throttle concurrency, CancellationToken2 cancellationToken) {
        return delegate.listEntriesThrottled(maxSize, concurrency, cancellationToken);
    }

    @Override
    public Operation addListener(FileStoreListener fileStoreListener) {
        return delegate.addListener(fileStoreListener);
    }

    @Override
    public void removeListener(FileStoreListener fileStoreListener) {
        delegate.removeListener(fileStoreListener);
    }

    @Override
    public Promise<RemovalResult> retrieve(StoreKey key) {
        return delegate.retrieve(key);
    }

    /**
     * Lock and storage-size figures come straight from the delegate, so the wrapper adds nothing
     * of its own to them.
     */
    @Override
    public UsedSize getLocks() {
        return delegate.getLocks();
    }

    @Override
    public Promise<StorageSize> getStorageSize() {
        return delegate.getStorageSize();
    }

    /**
     * Eviction is a plain pass-through here; a subclass that guards the data calls overrides this
     * too, so that shutdown follows the same guard.
     */
    @Override
    public Operation evict() {
        return delegate.evict();
    }

    /**
     * The wrapper reports the delegate's name, so it cannot be told apart by name from the store
     * it wraps.
     */
    @Override
    public String getName() {
        return delegate.getName();
    }
}
