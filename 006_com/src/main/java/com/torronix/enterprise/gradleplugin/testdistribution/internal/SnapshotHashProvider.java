/*
 * Supplies file hashes to the test distribution client by asking Gradle's snapshotting service for
 * a snapshot of the path and wrapping that snapshot's hash value in a FileHash.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.nio.file.Path;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import org.gradle.internal.snapshot.Snapshot;
import org.gradle.internal.snapshot.SnapshottingService;

class SnapshotHashProvider implements FileHasher {

    private final SnapshottingService snapshotService;

    SnapshotHashProvider(SnapshottingService snapshotService) {
        this.snapshotService = snapshotService;
    }

    @Override
    public FileHash hashFile(Path file) {
        // Each call asks the service again; this class caches nothing.
        Snapshot snapshot = snapshotService.snapshotFor(file);
        return FileHash.of(snapshot.getHashValue());
    }
}
