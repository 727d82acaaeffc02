/*
 * Wraps a store in a FallbackAwareFileStore that shares the one injected fallback store and
 * maintenance status. Every store it wraps reads the same singleton flag, so a start or stop
 * through the MaintenanceHook affects all of them at once.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class MaintenanceAwareFileStoreDecorator implements StoreDecorator<FallbackAwareFileStore> {

    private final ExtendedEntryStore fallbackFileStore;
    private final FileStoreMaintenanceStatus maintenanceStatus;

    @Inject
    public MaintenanceAwareFileStoreDecorator(
            ExtendedEntryStore fallbackFileStore,
            FileStoreMaintenanceStatus fileStoreMaintenanceStatusProvider
    ) {
        this.fallbackFileStore = fallbackFileStore;
        this.maintenanceStatus = fileStoreMaintenanceStatusProvider;
    }

    public FallbackAwareFileStore createMaintenanceAwareFileStore(EntryStore fileStore) {
        return new FallbackAwareFileStore(fileStore, fallbackFileStore, maintenanceStatus);
    }

    @Override
    public FallbackAwareFileStore wrap(EntryStore downstream) {
        return createMaintenanceAwareFileStore(downstream);
    }
}
