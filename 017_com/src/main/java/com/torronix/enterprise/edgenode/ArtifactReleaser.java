/*
 * Each released key is passed to the injected tracker's countRequest, so a release is recorded
 * only as a counted request for that key and triggers nothing else.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Forwards released cache entries to the {@link EvictedMissTracker}.
 */
@Singleton
public class ArtifactReleaser implements Releaser {

    private final EvictedMissTracker tracker;

    @Inject
    public ArtifactReleaser(EvictedMissTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void release(StoreKey key) {
        tracker.countRequest(key);
    }
}
