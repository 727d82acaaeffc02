/*
 * Hooks a FileStore into service start and stop events. On start it reads the lock catalog and
 * reports its item count and byte total to the monitor. On stop it calls evict on the store.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheService;

import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
public final class FileStoreLifecycle implements CacheService, TaskLockService {

    private final FileStore store;
    private final FileStoreMonitor listener;

    @Inject
    FileStoreLifecycle(FileStore store, FileStoreMonitor listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void onStart(StartEvent event) {
        // Running the catalog read in then() defers it until the store's empty operation has
        // completed.
        store.emptyOperation()
            .then(() -> {
                CatalogSummary summary = store.getLocks()
                    .catalog();
                listener.recordUsage(summary.items(), summary.entriesBytes());
            });
    }

    @Override
    public void onStop(StopEvent event) {
        store.evict().then();
    }

}
