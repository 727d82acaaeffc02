/*
 * Builds the base file store by passing its injected backing, catalog, free-space tracker,
 * used-size snapshot provider and event dispatcher to StoreBacking.createStore. The type parameter
 * ties the backing and the catalog to one content type, so both must handle the same
 * FileStoreContent subtype. FileStoreBindingModule binds this provider under BaseFileStore in
 * singleton scope, so within one injector every consumer of the base store shares the result of a
 * single get call.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.EventDispatcher;
import com.torronix.enterprise.buildcachenode.FreeSpaceTracker;
import com.torronix.enterprise.buildcachenode.StoreBacking;
import com.torronix.enterprise.buildcachenode.StoreCatalog;
import com.torronix.enterprise.buildcachenode.UsedSizeSnapshotProvider;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import jakarta.inject.Provider;

@Singleton
public class BackingFileStoreProvider<T extends FileStoreContent> implements Provider<FileStore> {

    private final StoreBacking<T> backing;
    private final StoreCatalog<T> catalog;
    private final FreeSpaceTracker freeSpaceTracker;
    private final UsedSizeSnapshotProvider usedSizeSnapshotProvider;
    private final EventDispatcher appEventDispatcher;

    @Inject
    public BackingFileStoreProvider(
            StoreBacking<T> backing,
            StoreCatalog<T> catalog,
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
     * Nothing is cached here. Whether repeated calls outside Guice's singleton binding give
     * separate stores depends on StoreBacking.createStore.
     */
    public FileStore createFileStore() {
        return StoreBacking.createStore(backing, catalog, freeSpaceTracker, usedSizeSnapshotProvider, appEventDispatcher);
    }

    @Override
    public FileStore get() {
        // Delegates so that Guice and code holding the provider directly take the same
        // construction path.
        return createFileStore();
    }
}
