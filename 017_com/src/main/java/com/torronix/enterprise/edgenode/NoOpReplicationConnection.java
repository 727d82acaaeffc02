/*
 * Inert connection that is never syncing and never in error, holds no stores and reports a null
 * last event time; start, stop and close do nothing.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

final class NoOpReplicationConnection implements ReplicationConnection {
    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public boolean hasErrors() {
        return false;
    }

    @Override
    public void start(boolean replicate) {

    }

    @Nullable
    @Override
    public Instant lastEventTime() {
        return null;
    }

    @Override
    public void close() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean containsStore(StoreKey storeKey) {
        return false;
    }
}
