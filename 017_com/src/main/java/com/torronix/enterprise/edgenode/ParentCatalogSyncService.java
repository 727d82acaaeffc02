/*
 * Runs replication sync as one shared Operation, answers catalog membership from ParentCatalog,
 * and shuts replication down when the service stops. The constructor builds the sync operation
 * once. It wraps edgeReplication.sync, throttles it to one run at a time, and sends
 * NoSessionTokenException failures to a throttled warning log under the key parent-catalog-sync.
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
public class ParentCatalogSyncService implements ServiceLifecycle, CatalogSync {

    private static final Logger logger = LoggerFactory.getLogger(ParentCatalogSyncService.class);
    private final EdgeReplication edgeReplication;
    private final Operation syncOperation;
    private final ParentCatalog parentCatalog;

    @Inject
    public ParentCatalogSyncService(
            EdgeReplication edgeReplication,
            ParentCatalog parentCatalog,
            TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService) {
        this.edgeReplication = edgeReplication;
        this.parentCatalog = parentCatalog;

        // Throttle.ofSize(1) lets only one sync run at a time across every execution of this
        // operation. Another execution started meanwhile waits in the throttle queue instead of
        // running in parallel.
        Operation syncedOperation = Operation.of(edgeReplication::sync)
                .promise()
                .throttled(Throttle.ofSize(1))
                .operation()
                .onError(NoSessionTokenException.class, error -> tokenExceptionThrottlingLoggerService.logThrottled("parent-catalog-sync",
                        () -> logger.warn("Parent catalog sync failed", error)));
        this.syncOperation = syncedOperation;
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        edgeReplication.shutdown();
    }

    @Override
    public boolean contains(StoreKey key) {
        return parentCatalog.contains(key);
    }

    @Override
    public Operation operation() {
        return syncOperation;
    }

    @Override
    public Optional<Instant> lastSyncTime() {
        // A null from edgeReplication becomes an empty Optional.
        return Optional.ofNullable(edgeReplication.lastSyncTime());
    }
}
