/*
 * Supplies an EntryStore by passing the injected backing store, catalog, free-space tracker,
 * used-size snapshot provider and event dispatcher to BackingStore.create. The @Singleton scope
 * covers this provider only. get calls create again on each call, so whether one store is shared
 * depends on how the EntryStore binding is scoped.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.google.inject.Provider;

@Singleton
public class CompositeFileStoreProvider<T extends StoreEntry> implements Provider<EntryStore> {

    private final BackingStore<T> backing;
    private final EntryCatalog<T> catalog;
    private final FreeSpaceTracker freeSpaceTracker;
    private final UsedSizeSnapshotProvider usedSizeSnapshotProvider;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public CompositeFileStoreProvider(
            BackingStore<T> backing,
            EntryCatalog<T> catalog,
            FreeSpaceTracker freeSpaceTracker,
            UsedSizeSnapshotProvider usedSizeSnapshotProvider,
            EventDispatcher appEventDispatcher
    ) {
        this.backing = backing;
        this.catalog = catalog;
        this.freeSpaceTracker = freeSpaceTracker;
        this.usedSizeSnapshotProvider = usedSizeSnapshotProvider;
        this.appEventDispatcher = appEventDispatcher;
    }

    /**
     * get delegates here, so direct calls and Guice injection go through the same construction.
     */
    public EntryStore createFileStore() {
        return BackingStore.create(backing, catalog, freeSpaceTracker, usedSizeSnapshotProvider, appEventDispatcher);
    }

    @Override
    public EntryStore get() {
        return createFileStore();
    }
}
