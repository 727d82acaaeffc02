/*
 * Defines storage operations over entries of type T: listing, reading, deleting, evicting and
 * sizing them, each returning a Ratpack promise or operation. create combines a backing store with
 * a catalog, free space tracker, size snapshot provider and event dispatcher into a
 * CatalogBackedStore.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface BackingStore<T extends StoreEntry> {

    static <T extends StoreEntry> EntryStore create(
        BackingStore<T> backing,
        EntryCatalog<T> catalog,
        FreeSpaceTracker freeSpaceTracker,
        UsedSizeSnapshotProvider usedSizeSnapshotProvider,
        EventDispatcher appEventDispatcher
    ) {
        return new CatalogBackedStore<>(
            backing, catalog, freeSpaceTracker, usedSizeSnapshotProvider, appEventDispatcher);
    }

    Promise<List<T>> list();

    Promise<T> read(StoreKey entry, EntryHandle.Content reader);

    /**
     * Opens the submission's content and hands the payload to read, together with the submission's
     * key, so any override of read also changes how stores behave.
     */
    default Promise<T> store(EntryHandle storeSubmission) {
        return storeSubmission
            .openContent()
            .flatMap(payload -> read(storeSubmission.getKey(), payload));
    }

    Promise<Boolean> delete(T handle);

    Promise<Boolean> evict(T entry);

    Promise<StorageSize> getSize();

    default Operation cleanup() {
        return Operation.noop();
    }

    String getDescription();

}
