/*
 * Singleton that passes execution events to each injected SnapshotHook in list order.
 * CachingGoalExecutor sends a before-event for each goal that reaches it, and an after-event with
 * output fingerprints on a cache hit or after a store. A hook that throws stops the hooks after
 * it.
 */
package com.torronix.maven.goal.notification;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

@Singleton
public class ChangeDispatcher {

    private final List<SnapshotHook> listeners;

    @Inject
    public ChangeDispatcher(List<SnapshotHook> listeners) {
        this.listeners = listeners;
    }

    public void notifyBeforeExecution() {
        for (SnapshotHook listener : listeners) {
            listener.beforeExecution();
        }
    }

    /**
     * The hooks accept any map whose values extend FileSystemSnapshot, so this fingerprint map is
     * passed to them as it is.
     */
    public void notifyAfterExecution(Map<String, FileCollectionFingerprint> resultingSnapshots) {
        for (SnapshotHook listener : listeners) {
            listener.afterExecution(resultingSnapshots);
        }
    }

}
