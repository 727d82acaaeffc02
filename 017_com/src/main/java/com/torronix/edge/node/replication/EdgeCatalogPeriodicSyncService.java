/*
 * Periodically asks the parent catalog sync to refresh, at the interval taken from the
 * node-to-node replication config, skipping each run while the Enablable provider reports
 * disabled. Each run starts the refresh and returns without waiting for it to finish.
 */
package com.torronix.edge.node.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.ParentCatalogSync;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

@Singleton
public final class EdgeCatalogPeriodicSyncService extends IntervalRecurringService {

    private static final Logger logger = LoggerFactory.getLogger(EdgeCatalogPeriodicSyncService.class);

    private final ParentCatalogSync catalogManager;
    private final Enablable connectionStatusProvider;

    @Inject
    EdgeCatalogPeriodicSyncService(
        ExecController execController,
        Node2NodeReplicationConfig config,
        ParentCatalogSync catalogManager,
        Enablable dvConnectionStatusProvider

    ) {
        super("edge-catalog-periodic-sync", execController, config.catalogSyncFrequency);
        this.catalogManager = catalogManager;
        this.connectionStatusProvider = dvConnectionStatusProvider;
    }

    @Override
    public void execute() {
        // A disabled provider makes this run a no-op; the next interval checks again.
        if (!connectionStatusProvider.isEnabled()) {
            logger.debug("No edge session token provided");
            return;
        }
        logger.debug("Maybe syncing edge catalog");
        // then() is needed to start the Ratpack promise, which stays idle until subscribed; its
        // result is discarded.
        catalogManager.refresh().then();
    }

}
