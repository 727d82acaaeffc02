/*
 * Collects SettingsListener callbacks and runs them once when the Maven session's settings are
 * locked, passing the time taken from the clock. The listeners run through the WorkerExecutor.
 * After a run with at least one listener, the set is dropped, so any later addListener or lock
 * call fails the state check. The set compares by identity, so the same instance is held only
 * once.
 */
package com.torronix.maven.common.configuration;

import com.google.inject.Inject;
import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.maven.session.SessionSettingsListener;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.common.inject.ManagedComponent;
import com.torronix.scan.plugin.internal.time.Clock;
import com.torronix.scan.plugin.internal.time.Timestamp;
import com.torronix.scan.plugin.internal.worker.WorkerExecutor;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.maven.execution.MavenSession;

@ManagedComponent
public class SettingsFinalizer implements SessionSettingsListener {
    private final WorkerExecutor workerExecutor;
    private final Clock clock;
    @Nullable
    private Set<SettingsListener> listeners = Collections.newSetFromMap(new IdentityHashMap<>());

    @Inject
    public SettingsFinalizer(WorkerExecutor worker, Clock clock) {
        this.workerExecutor = worker;
        this.clock = clock;
    }

    @Override
    public void onSettingsLocked(@Nullable MavenSession session, boolean lateLocking) {
        finalizeSettings(clock.now());
    }

    // Notifies the listeners once; afterwards no more listeners can be added.
    private void finalizeSettings(Timestamp timestamp) {
        Iterator<SettingsListener> iterator = getListeners().iterator();
        // With no listeners the set is kept, so listeners can still be added and a later lock call
        // will run them.
        if (iterator.hasNext()) {
            try {
                workerExecutor.execute(() -> iterator.forEachRemaining(listener -> listener.onFinalizedSettings(timestamp)));
            } finally {
                // Cleared in finally, so the set is dropped even if execute throws.
                listeners = null;
            }
        }
    }

    public void addListener(SettingsListener listener) {
        getListeners().add(listener);
    }

    /**
     * Every read goes through this check, so use after finalization fails instead of silently
     * adding to a dropped set.
     */
    private Set<SettingsListener> getListeners() {
        Preconditions.checkState(listeners != null, () -> "Listeners already finalized!");
        return listeners;
    }

    @FunctionalInterface
    public interface SettingsListener {
        void onFinalizedSettings(Timestamp settingFinalizedAt);
    }
}
