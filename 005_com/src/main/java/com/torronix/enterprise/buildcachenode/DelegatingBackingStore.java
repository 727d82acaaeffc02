/*
 * Forwards every StoreBacking call to a wrapped backing, so a subclass overrides only the calls it
 * changes and inherits the rest.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class DelegatingBackingStore<T extends FileStoreContent> implements StoreBacking<T> {

    /**
     * The wrapped backing; it is protected so subclasses can reach it from their own overrides.
     */
    protected final StoreBacking<T> delegate;

    public DelegatingBackingStore(StoreBacking<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Promise<List<T>> listEntries() {
        return delegate.listEntries();
    }

    /**
     * store is not overridden, so the interface default runs and calls this object's read; a
     * subclass that overrides read therefore changes stores too.
     */
    @Override
    public Promise<T> read(StoreKey key, StoreEntry.StoreEntryContent reader) {
        return delegate.read(key, reader);
    }

    @Override
    public Promise<Boolean> remove(T entry) {
        return delegate.remove(entry);
    }

    @Override
    public Promise<Boolean> contains(T entry) {
        return delegate.contains(entry);
    }

    @Override
    public Promise<StorageSize> measureSize() {
        return delegate.measureSize();
    }

    /**
     * Forwarded instead of inherited, so the delegate's cleanup runs in place of the interface's
     * no-op default.
     */
    @Override
    public Operation cleanupOperation() {
        return delegate.cleanupOperation();
    }

    @Override
    public String describe() {
        return delegate.describe();
    }
}
