/*
 * Reports the daemon's health: the state at build start is recorded once, and each later unhealthy
 * notice becomes an event emitted on the worker.
 */
package com.torronix.scan.plugin.internal.daemon;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock2;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;

import org.gradle.api.Action;

public final class DaemonHealthEvents {

    public static void register(
        Worker worker,
        EventSink eventSink,
        Clock2 eventClock,
        ClockSnapshot buildStartTime,
        @Nullable DaemonHealthMonitor service
    ) {
        // Without a monitor, nothing is recorded and no callback is registered.
        if (service == null) {
            return;
        }

        eventSink.record(buildStartTime, service.currentState());
        service.onUnhealthy((Action<String> & Serializable) (reason) -> {
            // The time is read when the notice arrives, before the worker runs, so a queued emit
            // still carries the moment of the notice.
            ClockSnapshot timestamp = eventClock.now();
            //noinspection CodeBlock2Expr
            worker.submit((Runnable & Serializable) () -> {
                eventSink.emit(timestamp, new DaemonUnhealthy_1_0(reason));
            });
        });
    }
}
