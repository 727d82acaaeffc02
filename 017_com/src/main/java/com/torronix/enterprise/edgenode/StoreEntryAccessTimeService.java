/*
 * Starts a one-off catalog purge with the access time listener when the service starts.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.access.StoreEntryAccessTimeListener;

import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StartEvent;

@Singleton
public class StoreEntryAccessTimeService implements Service, ServiceDependencies {

    /**
     * A raw EntryCatalog key, which FileStoreModule2 binds through TimedEntryStore to the provided
     * wrapper.
     */
    private final EntryCatalog catalog;
    private final StoreEntryAccessTimeListener listener;

    @Inject
    public StoreEntryAccessTimeService(EntryCatalog catalog, StoreEntryAccessTimeListener listener) {
        this.catalog = catalog;
        this.listener = listener;
    }

    @Override
    public void onStart(StartEvent startEvent) throws Exception {
        // then() subscribes the lazy promise so the purge runs. onStart returns without awaiting
        // its result.
        catalog.purge(listener).then();
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // Starts this service only after the catalog service.
        spec.dependsOn(StoreEntryAccessTimeService.class, TimedEntryStore.class);
    }
}
