/*
 * Runs a singleton recurring task that asks the CatalogManager to refresh its catalog. The task
 * repeats at the interval held in the replication config's catalogSyncFrequency, which is one
 * second unless it is configured.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.CatalogManager;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import ratpack.exec.ExecController;

@Singleton
public final class ParentNodeCatalogPeriodicSyncService extends IntervalRecurringService {

    private final CatalogManager catalogManager;

    @Inject
    ParentNodeCatalogPeriodicSyncService(ExecController execController,
                                         Node2NodeReplicationConfig config,
                                         CatalogManager catalogManager) {
        super("parent-node-catalog-periodic-sync", execController, config.catalogSyncFrequency);

        this.catalogManager = catalogManager;
    }

    @Override
    public void execute() {
        // Calling then() with no action starts the refresh, and its outcome is not used here.
        catalogManager.refresh().then();
    }

}
