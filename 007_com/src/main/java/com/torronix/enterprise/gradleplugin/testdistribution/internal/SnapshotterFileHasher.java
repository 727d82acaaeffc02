/*
 * FileHasher backed by Gradle's SnapshottingService: it asks the service for a snapshot of the
 * path and wraps the snapshot's hash value string in a ContentHash, with no reflective lookup
 * needed, unlike the reflective hasher.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;

import java.nio.file.Path;

import org.gradle.internal.snapshot.Snapshot;
import org.gradle.internal.snapshot.SnapshottingService;

class SnapshotterFileHasher implements FileHasher {
    private final SnapshottingService snapshottingService;

    SnapshotterFileHasher(SnapshottingService snapshottingService) {
        this.snapshottingService = snapshottingService;
    }

    @Override
    public ContentHash hash(Path file) {
        Snapshot snapshot = snapshottingService.snapshotFor(file);
        return ContentHash.of(snapshot.getHashValue());
    }
}
