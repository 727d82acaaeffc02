/*
 * Exposes a StorageSnapshot to templates through public getters. Each getter delegates to the
 * snapshot's package-private members on every call and caches nothing.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class StorageSnapshotView {
    private final StorageSnapshot snapshot;

    StorageSnapshotView(StorageSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public long getMaxArtifactSize() {
        return snapshot.settings.maxArtifactSize;
    }

    public String getFormattedSizeSnapshot() {
        return snapshot.formatSnapshot();
    }

    public String getMaximumTargetCacheSizeMiB() {
        return snapshot.maximumTargetCacheSizeMiB();
    }

    public String getStorageHealth() {
        return snapshot.storageHealth();
    }

    public String getStorageHealthMessage() {
        return snapshot.storageHealthMessage();
    }

    /**
     * This is true only when the snapshot's entry count is zero.
     */
    public boolean isEmpty() {
        return snapshot.isEmpty2();
    }
}
