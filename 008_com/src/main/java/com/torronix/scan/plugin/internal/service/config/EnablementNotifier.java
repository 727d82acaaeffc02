/*
 * One-shot bridge from an enablement setting to a Listener: notify hands the listener's callback
 * to a Worker and then forgets the listener.
 */
package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

public class EnablementNotifier {

    private Listener listener;

    /**
     * With no listener set, the call is dropped, not queued. The callback runs as a worker task,
     * possibly after notify returns. UNSPECIFIED and both DISABLED settings call onDisabled, and
     * the ENABLED ones call onEnabled. The finally block clears the listener even when submit
     * throws, so each listener hears at most one notification.
     */
    public synchronized void notify(Timestamp timestamp, EnablementSetting setting, Worker worker) {
        Listener listener = this.listener;
        if (listener != null) {
            try {
                worker.submit(() -> {
                    switch (setting) {
                        case UNSPECIFIED:
                        case DISABLED_BY_API:
                        case DISABLED_BY_ENV:
                            listener.onDisabled(timestamp);
                            break;
                        case ENABLED_BY_API:
                        case ENABLED_BY_ENV:
                            listener.onEnabled(timestamp);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + setting);
                    }
                });
            } finally {
                this.listener = null;
            }
        }
    }

    /**
     * Replaces any listener that has not yet been notified.
     */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEnabled(Timestamp ts);

        void onDisabled(Timestamp ts);
    }
}
