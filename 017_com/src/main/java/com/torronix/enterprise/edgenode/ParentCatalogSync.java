/*
 * Triggers parent catalog synchronization through the replication manager and answers store
 * lookups from the parent catalog. refresh always returns the same throttled operation. Stopping
 * the service cancels the manager's subscriptions.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;

import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Throttle;
import ratpack.service.StopEvent;

@Singleton
public class ParentCatalogSync implements TrackerService, CatalogManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ParentCatalogSync.class);

    private final ParentCatalogSyncManager replication;
    private final Operation syncOperation;
    private final ParentCatalog parentCatalog;

    @Inject
    public ParentCatalogSync(
        ParentCatalogSyncManager edgeReplication,
        ParentCatalog parentCatalog,
        TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService
    ) {
        this.replication = edgeReplication;
        this.parentCatalog = parentCatalog;

        // A throttle of size one makes overlapping refresh runs call replication.start one at a
        // time rather than concurrently. Only missing session token errors are handled here,
        // logged through the shared throttling logger under one key. Other errors reach the
        // caller.
        this.syncOperation = Operation.of(replication::start)
            .promise()
            .throttled(Throttle.ofSize(1))
            .operation()
            // session token failures are logged through the throttling logger
            .onError(MissingSessionTokenException.class, exception ->
                tokenExceptionThrottlingLoggerService.logThrottled("parent-catalog-sync", () ->
                    LOGGER.warn("Parent catalog sync failed", exception)
                )
            );
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        this.replication.cancelSubscriptions();
    }

    @Override
    public boolean hasStore(StoreKey key) {
        return parentCatalog.containsStoreKey(key);
    }

    @Override
    public Operation refresh() {
        return syncOperation;
    }

    @Override
    public Optional<Instant> lastSyncTime() {
        // Empty until the manager reports a stop time.
        return Optional.ofNullable(this.replication.getStopTime());
    }
}
