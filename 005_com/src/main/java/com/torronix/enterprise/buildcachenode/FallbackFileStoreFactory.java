/*
 * Store wrapper that adds fallback routing to a given file store. Every wrapper it creates shares
 * the one injected fallback store and read-only flag.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.BuildCacheFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

@Singleton
public class FallbackFileStoreFactory implements StoreWrapper {
    private final BuildCacheFileStore fallbackFileStore;
    private final ReadOnlyFlag maintenanceStatusProvider;

    @Inject
    public FallbackFileStoreFactory(
            BuildCacheFileStore fallbackFileStore,
            ReadOnlyFlag fileStoreMaintenanceStatusProvider
    ) {
        this.fallbackFileStore = fallbackFileStore;
        this.maintenanceStatusProvider = fileStoreMaintenanceStatusProvider;
    }

    /**
     * Creates a new wrapper on each call. All returned stores share the same fallback and flag, so
     * toggling the flag affects all of them at once.
     */
    public FallbackAwareFileStore createFallbackStore(FileStore fileStore) {
        return new FallbackAwareFileStore(fileStore, fallbackFileStore, maintenanceStatusProvider);
    }

    @Override
    public FileStore wrap(FileStore fileStore) {
        return createFallbackStore(fileStore);
    }
}
