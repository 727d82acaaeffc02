/*
 * Holds the current connection that syncs the local catalog with the parent. Syncs run through one
 * operation throttled to size one, so overlapping calls wait instead of running together. Each
 * sync creates a connection through the factory when none exists, stops one that reports failures,
 * and starts syncing once it is ready. A new parent session or a server stop closes the connection
 * and restores the no-op placeholder, so the next sync builds a fresh one.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.ParentSessionEstablishedEvent;
import com.torronix.buildcache.common.parent.ParentSessionEventListener;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.io.IOException;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Throttle;
import ratpack.service.StopEvent;

@Singleton
final class ParentReplicationManager implements ParentSessionEventListener, ParentCatalogManager, CacheService {

    private static final Logger LOG = LoggerFactory.getLogger(ParentReplicationManager.class);

    private final ParentSyncFactory parentReplicationFactory;
    private final Operation syncOperation;

    /**
     * Taken from the session's preemptive flag and passed to each sync start; volatile so that
     * syncs see the latest value.
     */
    private volatile boolean suspended;
    private volatile ParentSync parentConnection = ParentSync.NO_OP;

    @Inject
    ParentReplicationManager(ParentSyncFactory parentReplicationFactory) {
        this.parentReplicationFactory = parentReplicationFactory;
        this.syncOperation = Operation.of(this::syncWithParent)
            .promise()
            // only one sync runs at a time
            .throttled(Throttle.ofSize(1))
            .operation();
    }

    @Override
    public void onStop(StopEvent event) {
        resetConnection();
    }

    @Override
    public boolean isReplicable(StoreKey key) {
        return parentConnection.contains(key);
    }

    @Override
    public Operation handle(ParentSessionEstablishedEvent event) {
        return Operation.of(() -> {
            // A missing session leaves syncing not suspended.
            suspended = Optional.ofNullable(event.session).map(s -> s.connectionSpec.preemptive).orElse(false);
            resetConnection();
        });
    }

    @Override
    public Operation syncCatalog() {
        return syncOperation;
    }

    @Override
    public Optional<Instant> getLastSyncTime() {
        return Optional.ofNullable(parentConnection.getLastSyncTime());
    }

    private void resetConnection() {
        closeParentConnection();
        parentConnection = ParentSync.NO_OP;
    }

    private void syncWithParent() {
        connectIfNeeded();
        // A failed connection is stopped but kept, so connectIfNeeded won't replace it on the next
        // sync. Only a session change or a stop swaps it out.
        if (parentConnection.hasFailures()) {
            parentConnection.stop();
        }
        if (parentConnection.isReady()) {
            parentConnection.startSync(suspended);
        }
    }

    private void connectIfNeeded() {
        if (parentConnection.equals(ParentSync.NO_OP)) {
            parentReplicationFactory.createForParent().ifPresent(sync -> parentConnection = sync);
        }
    }

    private void closeParentConnection()  {
        try {
            // A close failure is only logged, so the reset to the placeholder still happens.
            parentConnection.close();
        } catch (IOException ex) {
            LOG.warn("Failed to close parent replication connection", ex);
        }
    }

}
