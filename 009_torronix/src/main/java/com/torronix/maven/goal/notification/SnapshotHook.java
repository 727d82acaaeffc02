/*
 * Callback pair for hearing about goal executions; afterExecution receives output snapshots keyed
 * by string.
 */
package com.torronix.maven.goal.notification;

import java.util.Map;

import org.snapshotting.core.snapshot.FileSystemSnapshot;

public interface SnapshotHook {

    void beforeExecution();

    void afterExecution(Map<String, ? extends FileSystemSnapshot> resultingSnapshots);

}
