/*
 * Keeps a single replication connection to a parent node and drives it through throttled sync
 * runs. A session event records whether copy-in is enabled and drops the current connection, and
 * service stop also drops it. Each sync gets a connection from the supplier when none is held,
 * stops it if it reports errors, and starts it with the copy-in flag while it reports syncing. The
 * connection and the flag are volatile fields shared between event callbacks and sync runs, and
 * EMPTY stands for holding no connection.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Throttle;
import ratpack.service.StopEvent;

@Singleton
final class CatalogListenerImpl implements TrackerService, SessionEventListener, CatalogManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(CatalogListenerImpl.class);

    private final ReplicationConnectionSupplier connectionSupplier;
    private final Cancellable2 shutdownToken;
    private final Operation syncOperation;

    private volatile boolean copyInEnabled;
    /**
     * EMPTY is the no-connection state. ensureConnected replaces it only when the supplier yields
     * a connection, and resetConnection puts it back.
     */
    private volatile ReplicationConnection connection = ReplicationConnection.EMPTY;

    @Inject
    CatalogListenerImpl(ReplicationConnectionSupplier parentReplicationCreator, Cancellable2 shutdownToken) {

        this.connectionSupplier = parentReplicationCreator;
        this.shutdownToken = shutdownToken;

        // at most one sync runs at a time
        this.syncOperation = Operation.of(this::sync)
            .promise()
            .throttled(Throttle.ofSize(1))
            .operation();
    }

    @Override
    public void onStop(StopEvent event) {
        resetConnection();
    }

    @Override
    public boolean hasStore(StoreKey key) {
        return connection.containsStore(key);
    }

    @Override
    public Operation onSessionEvent(SessionEstablishedEvent event) {
        return Operation.of(() -> {
            // A session-established event without a session yields false, so copy-in stays
            // disabled until a session with config arrives.
            copyInEnabled = Optional.ofNullable(event.session)
                .map(session -> session.config.copyInEnabled)
                .orElse(false);

            resetConnection();
        });
    }

    @Override
    public Operation refresh() {
        return syncOperation;
    }

    @Override
    public Optional<Instant> lastSyncTime() {
        return Optional.ofNullable(connection.lastEventTime());
    }

    private void resetConnection() {
        closeConnection();
        connection = ReplicationConnection.EMPTY;
    }

    private void sync() {
        if (shutdownRequested()) {
            return;
        }

        ensureConnected();

        // Checked again after connecting, so a connection obtained while shutdown began is closed
        // instead of started.
        if (shutdownRequested()) {
            resetConnection();
            return;
        }

        if (connection.hasErrors()) {
            connection.stop();
        }

        if (connection.isSyncing()) {
            connection.start3(copyInEnabled);
        }
    }

    private boolean shutdownRequested() {
        return shutdownToken.isCancelled();
    }

    private void ensureConnected() {
        if (connection.equals(ReplicationConnection.EMPTY)) {
            connectionSupplier.get()
                .ifPresent(newConnection -> this.connection = newConnection);
        }
    }

    /**
     * A failed close is only logged, so resetConnection still swaps in EMPTY afterwards.
     */
    private void closeConnection() {
        try {
            connection.close();
        } catch (IOException e) {
            LOGGER.warn("Failed to close parent replication connection", e);
        }
    }
}
