/*
 * On start, this Ratpack service waits for the store's empty operation, then passes the catalog's
 * item count and byte total to the cleaner's bounded cleanup. On stop, it clears the store.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
public final class MaintenanceService implements MaintenanceLockDependent, TrackerService {
    private final EntryStore store;
    private final CacheCleaner listener;

    @Inject
    MaintenanceService(
            EntryStore store,
            CacheCleaner listener
    ) {
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void onStart(StartEvent event) {
        store
                .emptyOperation()
                .then(() -> {
                    CatalogSizeSnapshot sizeState = store.config().catalog();
                    listener.cleanupBounded(sizeState.getItems(), sizeState.getEntriesBytes());
                });
    }

    @Override
    public void onStop(StopEvent event) {
        // Calling then() with no argument subscribes to the operation, which is what makes the
        // clear actually run.
        store.clear().then();
    }

}
