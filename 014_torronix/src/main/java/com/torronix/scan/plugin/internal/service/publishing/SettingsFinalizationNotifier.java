/*
 * Notifies listeners once, when settings are finalized, handing each one the given timestamp and
 * the stored FinalizedSettings. Listeners are added through addListener before finalizeSettings.
 * The first finalizeSettings call wins the compare-and-set and submits one worker task that calls
 * every listener in turn; later calls do nothing.
 */
package com.torronix.scan.plugin.internal.service.publishing;

import com.torronix.enterprise.java.Preconditions;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsFinalizationNotifier {

    private final AtomicBoolean finalized = new AtomicBoolean(false);
    private final FinalizedSettings settings;
    private final com.torronix.scan.plugin.internal.worker.Worker worker;
    /**
     * Identity-based, so adding the same object twice keeps one entry; null marks that the
     * listeners were handed off.
     */
    private Set<FinalizedSettingsListener> listeners = Collections.newSetFromMap(new IdentityHashMap<>());

    public SettingsFinalizationNotifier(final FinalizedSettings settings, final com.torronix.scan.plugin.internal.worker.Worker worker) {
        this.settings = settings;
        this.worker = worker;
    }

    public void finalizeSettings(com.torronix.scan.plugin.internal.timestamp.Timestamp timestamp) {
        if (finalized.compareAndSet(false, true)) {
            Set<FinalizedSettingsListener> callbacks = requireListeners();
            Iterator<FinalizedSettingsListener> iterator = callbacks.iterator();
            // With no listeners nothing is submitted and the set is not cleared, so addListener
            // still succeeds afterwards.
            if (iterator.hasNext()) {
                try {
                    worker.submit(() -> iterator.forEachRemaining(l -> l.onFinalizedSettings(timestamp, settings)));
                } finally {
                    // Runs even if submit throws; afterwards addListener fails in
                    // requireListeners, while the task keeps its own iterator over the old set.
                    listeners = null;
                }
            }
        }
    }

    public void addListener(FinalizedSettingsListener listener) {
        requireListeners().add(listener);
    }

    private Set<FinalizedSettingsListener> requireListeners() {
        Preconditions.checkState(listeners != null, () -> "Listeners already finalized!");
        return listeners;
    }

    @FunctionalInterface
    public interface FinalizedSettingsListener {

        void onFinalizedSettings(com.torronix.scan.plugin.internal.timestamp.Timestamp startTimestamp, FinalizedSettings settings);
    }
}
