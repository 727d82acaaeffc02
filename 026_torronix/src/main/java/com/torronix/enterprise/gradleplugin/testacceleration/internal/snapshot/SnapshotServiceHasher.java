/*
 * Hashes a file by asking Gradle's SnapshottingService for a snapshot of the path and wrapping its
 * hash value in a FileHash. Unlike the two reflective hashers, it calls the service API directly.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot;

import com.torronix.enterprise.testacceleration.client.executor.remote.FileHashProvider;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.nio.file.Path;

import org.gradle.internal.snapshot.SnapshottingService;

public class SnapshotServiceHasher implements FileHashProvider {

    private final SnapshottingService snapshottingService;

    public SnapshotServiceHasher(SnapshottingService snapshottingService) {
        this.snapshottingService = snapshottingService;
    }

    @Override
    public FileHash hash(Path file) {
        return FileHash.of(snapshottingService.snapshotFor(file).getHashValue());
    }
}
