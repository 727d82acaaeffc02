/*
 * Hashes a file by asking Gradle's SnapshottingService for a snapshot of the Path and wrapping the
 * snapshot's hash value in a FileHash. It implements FileHasher like ReflectiveSnapshotHasher, but
 * calls the service directly and wraps no exceptions.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.FileHash;

import java.nio.file.Path;

import org.gradle.internal.snapshot.Snapshot;
import org.gradle.internal.snapshot.SnapshottingService;

class SnapshottingServiceHasher implements FileHasher {

    private final SnapshottingService snapshottingService;

    SnapshottingServiceHasher(SnapshottingService snapshottingService) {
        this.snapshottingService = snapshottingService;
    }

    @Override
    public FileHash hash(Path file) {
        Snapshot snapshot = snapshottingService.snapshotFor(file);
        return FileHash.of(snapshot.getHashValue());
    }
}
