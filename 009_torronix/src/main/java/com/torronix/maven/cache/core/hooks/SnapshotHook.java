package com.torronix.maven.cache.core.hooks;

import java.util.Map;

import org.a.c.g.i;

/**
 * Told when snapshotting for a goal execution begins and of the snapshots it resolved.
 */
public interface SnapshotHook {

    void beginSnapshot();

    void onSnapshotsResolved(Map<String, ? extends i> resultingSnapshots);
}
