/*
 * Background service that asks the catalog manager to sync the parent catalog on each run, at the
 * interval set by catalogSyncFrequency in the replication config.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;

import ratpack.exec.ExecController;

@Singleton
final class ParentCatalogSyncJob extends AbstractService {

    private final ParentCatalogManager catalogManager;

    @Inject
    ParentCatalogSyncJob(
        ExecController execController,
        Node2NodeReplicationConfig config,
        ParentCatalogManager catalogManager
    ) {
        // The service name, exec controller and interval are handed to AbstractService, which
        // decides when execute runs.
        super("parent-node-catalog-periodic-sync", execController, config.catalogSyncFrequency);
        this.catalogManager = catalogManager;
    }

    @Override
    protected void execute() {
        // Ratpack operations are lazy, so calling then() with no consumer is what makes the sync
        // actually run.
        catalogManager.syncCatalog().then();
    }
}
