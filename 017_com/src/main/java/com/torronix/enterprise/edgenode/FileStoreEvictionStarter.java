/*
 * Ratpack service that, after MaintenanceService starts, registers the eviction age listener with
 * the file store.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * A service that registers the eviction age listener with the file store on start.
 */
@Singleton
@DependsOn(MaintenanceService.class)
public class FileStoreEvictionStarter implements TrackerService {

    private final EntryStore fileStore;
    private final EvictionAgeMetricListener evictionListener;

    @Inject
    public FileStoreEvictionStarter(EntryStore fileStore, EvictionAgeMetricListener listener) {
        this.fileStore = fileStore;
        this.evictionListener = listener;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // then() subscribes to the registration promise, since a Ratpack promise does nothing
        // until consumed; its result is discarded.
        fileStore.register2(evictionListener).then();
    }

}
