/*
 * Forwards every abstract backing store call to a wrapped store, so subclasses override only the
 * calls they change.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class DelegatingStore<T extends StoreEntry> implements BackingStore<T> {

    /**
     * Protected so that subclasses can call the wrapped store directly.
     */
    protected final BackingStore<T> backing;

    public DelegatingStore(BackingStore<T> delegate) {
        backing = delegate;
    }

    @Override
    public Promise<List<T>> list() {
        return backing.list();
    }

    /**
     * store is not overridden, so the interface default calls this read, and a subclass override
     * of read also applies to stores.
     */
    @Override
    public Promise<T> read(StoreKey key, EntryHandle.Content reader) {
        return backing.read(key, reader);
    }

    @Override
    public Promise<Boolean> delete(T handle) {
        return backing.delete(handle);
    }

    @Override
    public Promise<Boolean> evict(T entry) {
        return backing.evict(entry);
    }

    @Override
    public Promise<StorageSize> getSize() {
        return backing.getSize();
    }

    @Override
    public Operation cleanup() {
        return backing.cleanup();
    }

    @Override
    public String getDescription() {
        return backing.getDescription();
    }
}
