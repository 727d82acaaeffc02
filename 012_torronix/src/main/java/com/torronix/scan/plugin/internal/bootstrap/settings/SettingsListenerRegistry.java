/*
 * Collects listeners and notifies them once when scan settings are finalized. The first
 * finalizeSettings call wins the compare-and-set, and the whole listener set is handed to the
 * worker as one task. When listeners were registered, the set is then dropped, so later
 * addListener calls fail the state check. When none were, the set is kept, and later additions
 * succeed but are never notified.
 */
package com.torronix.scan.plugin.internal.bootstrap.settings;

import com.torronix.enterprise.common.Preconditions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Allows components to register for notifications when the build settings are finalized.
 * <p>
 * The listeners are notified once, through the worker.
 */
public final class SettingsListenerRegistry {

    /**
     * Compare-and-set on this flag ensures only one caller notifies, even under concurrent calls.
     */
    private final AtomicBoolean finalized = new AtomicBoolean(false);

    /**
     * The identity-based set keeps one entry for the same listener object added twice, but keeps
     * two equal yet distinct objects.
     */
    @Nullable
    private Set<SettingsFinalizedListener> listeners = Collections.newSetFromMap(new IdentityHashMap<>());

    private final ScanSettings settings;
    private final Worker worker;

    public SettingsListenerRegistry(ScanSettings settings, Worker worker) {
        this.settings = settings;
        this.worker = worker;
    }

    public void finalizeSettings(ClockSnapshot timestamp) {
        if (finalized.compareAndSet(false, true)) {
            Iterator<SettingsFinalizedListener> iterator = getListeners().iterator();
            if (iterator.hasNext()) {
                try {
                    // The iterator is captured before the field is nulled, so the worker task
                    // still walks the registered listeners even if it runs later.
                    worker.submit((Runnable & Serializable) () -> iterator.forEachRemaining((Consumer<SettingsFinalizedListener> & Serializable) thunk -> thunk.onFinalizedSettings(timestamp, settings)));
                } finally {
                    // In a finally block, so the set is dropped even when submit throws.
                    listeners = null;
                }
            }
        }
    }

    public void addListener(SettingsFinalizedListener listener) {
        getListeners().add(listener);
    }

    private Set<SettingsFinalizedListener> getListeners() {
        Preconditions.checkState(listeners != null, (Callable<Object> & Serializable) () -> "Listeners already finalized!");
        return listeners;
    }

    @FunctionalInterface
    public interface SettingsFinalizedListener {
        void onFinalizedSettings(ClockSnapshot timestamp, ScanSettings settingsManager);
    }
}
