/*
 * Content side of a file store: turns submitted content into stored entries of type T, and checks,
 * removes, sizes and describes them. createStore pairs a backing with a StoreCatalog, a free-space
 * tracker, a used-size provider and an event dispatcher to build a StoreImpl.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface StoreBacking<T extends FileStoreContent> {

    static <T extends FileStoreContent> FileStore createStore(
            StoreBacking<T> backing, StoreCatalog<T> catalog,
            FreeSpaceTracker freeSpaceTracker, UsedSizeSnapshotProvider usedSizeSnapshotProvider,
            EventDispatcher appEventDispatcher) {
        return new StoreImpl<>(backing, catalog, freeSpaceTracker, usedSizeSnapshotProvider, appEventDispatcher);
    }

    Promise<List<T>> listEntries();

    /**
     * Called by store and by StoreImpl with the key and the submission's content; the entry it
     * returns is the one later passed to remove and contains.
     */
    Promise<T> read(StoreKey storeKey, StoreEntry.StoreEntryContent content);

    /**
     * Fetches the submission's content and reads it under the submission's key.
     */
    default Promise<T> store(StoreEntry submission) {
        return submission.fetch()
                .flatMap(entry -> read(submission.key(), entry));
    }

    Promise<Boolean> remove(T entry);

    Promise<Boolean> contains(T entry);

    Promise<StorageSize> measureSize();

    /**
     * Does nothing unless an implementation overrides it; StoreImpl.evict runs this.
     */
    default Operation cleanupOperation() {
        return Operation.noop();
    }

    String describe();
}
