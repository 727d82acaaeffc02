package com.torronix.maven.cache.core.hooks;

import java.util.LinkedHashMap;
import java.util.Map;

import org.a.c.g.VisitableFileSystemSnapshot;
import org.snapshotting.core.snapshot.FileSystemSnapshot;

/**
 * Told when snapshotting for a goal execution begins and of the file snapshots it resolved; as a
 * goal-execution hook, before a goal runs and of the outputs after it ran (those that are file
 * snapshots).
 */
public interface SnapshotHook extends com.torronix.maven.goal.notification.SnapshotHook {

    void beginSnapshot();

    void onSnapshotsResolved(Map<String, ? extends VisitableFileSystemSnapshot> resultingSnapshots);

    @Override
    default void beforeExecution() {
        beginSnapshot();
    }

    @Override
    default void afterExecution(Map<String, ? extends FileSystemSnapshot> resultingSnapshots) {
        Map<String, VisitableFileSystemSnapshot> snapshots = new LinkedHashMap<>();
        resultingSnapshots.forEach((name, snapshot) -> {
            if (snapshot instanceof VisitableFileSystemSnapshot) {
                snapshots.put(name, (VisitableFileSystemSnapshot) snapshot);
            }
        });
        onSnapshotsResolved(snapshots);
    }
}
