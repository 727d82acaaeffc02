/*
 * ParentSync that performs no sync. It never reports readiness, failures or catalog membership,
 * and has no last sync time.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Instant;

final class NoOpParentSync implements ParentSync {

    @Override
    public boolean isReady() {
        // Never ready, which signals that no sync should be started.
        return false;
    }

    @Override
    public boolean hasFailures() {
        return false;
    }

    @Override
    public void startSync(boolean preemptive) {
        // no-op
    }

    @Override
    public @Nullable Instant getLastSyncTime() {
        // Returns null rather than a current time, unlike the catalog syncs, which fall back to
        // clock.instant().
        return null;
    }

    @Override
    public void close() {
        // no-op
    }

    @Override
    public void stop() {
        // no-op
    }

    @Override
    public boolean contains(StoreKey key) {
        // No key is ever reported as held by the parent.
        return false;
    }
}
