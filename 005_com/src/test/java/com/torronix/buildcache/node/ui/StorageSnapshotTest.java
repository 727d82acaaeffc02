/*
 * Builds StorageSnapshot values from a file store state and cache settings and checks the health
 * level and message they yield. The snapshot helper fixes everything except three inputs: the
 * configured maximum artifact size, the effective maximum, and whatever the caller sets on the
 * storage state builder. The cases cover a warning when the effective artifact limit falls below
 * the configured one, an error when the effective target size is zero, and ok otherwise.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CacheCapacity;
import com.torronix.enterprise.buildcachenode.FileStoreStorageState;
import com.torronix.enterprise.buildcachenode.ImmutableFileStoreStorageState;
import com.torronix.enterprise.edgenode.CacheCredentials;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The storage health the home page shows, worked out from the storage state and the settings.
 */
class StorageSnapshotTest {

    @Test
    void reportsStorageHealth() {
        // Configured maximum is 100 MiB but the effective one is only 50 MiB, while the effective
        // target is 10 GiB. This yields "warning", with a message saying the limit was reduced and
        // suggesting a larger target size.
        StorageSnapshot reducedArtifacts = snapshot(100, StorageSize.ofMebibytes(50),
            state -> state.setEffectiveTargetSize(StorageSize.ofGibibytes(10)).setRequestedTargetSize(Optional.of(StorageSize.ofGibibytes(10))));
        assertEquals("warning", reducedArtifacts.storageHealth());
        assertTrue(reducedArtifacts.storageHealthMessage().contains("maximum artifact size has been reduced"), reducedArtifacts.storageHealthMessage());
        assertTrue(reducedArtifacts.storageHealthMessage().contains("increase the target cache size"), reducedArtifacts.storageHealthMessage());

        // Here the artifact limit is not reduced (100 MiB of 100), but an effective target size of
        // zero is enough for "error".
        StorageSnapshot full = snapshot(100, StorageSize.ofMebibytes(100), state -> state.setEffectiveTargetSize(StorageSize.ZERO));
        assertEquals("error", full.storageHealth());

        // With 100 of 100 MiB and a 10 GiB effective target there is nothing to report, so the
        // message is the empty string rather than null.
        StorageSnapshot healthy = snapshot(100, StorageSize.ofMebibytes(100), state -> state.setEffectiveTargetSize(StorageSize.ofGibibytes(10)));
        assertEquals("ok", healthy.storageHealth());
        assertEquals("", healthy.storageHealthMessage());
    }

    /**
     * Every state starts at zero current size and 50 GiB free, and the consumer runs after those
     * defaults, so it can override them. The settings use the default capacity and default
     * credentials. CacheSizes carries the same 50 GiB as a raw byte count.
     */
    private static StorageSnapshot snapshot(long maxArtifactSizeMiB, StorageSize effectiveMaxArtifactSize, Consumer<ImmutableFileStoreStorageState.ImmutableBuilder> state) {
        FileStoreStorageState storageState = Buildable.build(FileStoreStorageState.class, (ImmutableFileStoreStorageState.ImmutableBuilder b) -> {
            b.setCurrentSize(StorageSize.ZERO).setFreeSpaceSize(StorageSize.ofGibibytes(50));
            state.accept(b);
        });
        return new StorageSnapshot(
            new StorageSnapshot.CacheSettings(CacheCapacity.defaultCapacity(), Optional.empty(), 1024, maxArtifactSizeMiB, null, CacheCredentials.defaults(), effectiveMaxArtifactSize),
            new StorageSnapshot.CacheSizes(0, 0, StorageSize.ofGibibytes(50).getBytes()),
            storageState);
    }
}
