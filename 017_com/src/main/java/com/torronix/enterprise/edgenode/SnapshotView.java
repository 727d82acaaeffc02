/*
 * Exposes a BuildCacheSnapshot to a view through public getters. Each getter delegates to a single
 * snapshot field or method, so the formatting and health logic stay in BuildCacheSnapshot.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class SnapshotView {

    private final BuildCacheSnapshot snapshot;

    SnapshotView(BuildCacheSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Returns the raw configured MiB count, unlike the other size getters, which return formatted
     * text.
     */
    public long getMaxArtifactSize() {
        return this.snapshot.settings.maxArtifactSize;
    }

    public String getFormattedSizeSnapshot() {
        return this.snapshot.describe();
    }

    public String getMaximumTargetCacheSizeMiB() {
        return this.snapshot.formatTargetCacheSizeMiB();
    }

    public String getStorageHealth() {
        return this.snapshot.getHealthStatus();
    }

    public String getStorageHealthMessage() {
        // Returns an empty string when the stored health is ok.
        return this.snapshot.getHealthMessage();
    }

    public boolean isEmpty() {
        return snapshot.isEmpty2();
    }
}
