/*
 * Passes build-finished and snapshots-created events to every injected CacheListener in list
 * order, handing each one the same snapshot map.
 */
package com.torronix.maven.cache.extension.listener;

import com.torronix.maven.common.inject.Component;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.gradle.internal.snapshot.FileSystemSnapshot;

@Component
public class CacheListenerNotifier {
    private final List<CacheListener> listeners;

    @Inject
    public CacheListenerNotifier(List<CacheListener> listeners) {
        this.listeners = listeners;
    }

    public void onBuildFinished() {
        for (CacheListener listener : listeners) {
            listener.onBuildFinished();
        }
    }

    /**
     * No exception is caught, so a listener that throws stops the remaining listeners from
     * receiving this event.
     */
    public void onSnapshotsCreated(Map<String, ? extends FileSystemSnapshot> resultingSnapshots) {
        for (CacheListener listener : listeners) {
            listener.onSnapshotsCreated(resultingSnapshots);
        }
    }
}
