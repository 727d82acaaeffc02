/*
 * Sends the daemon's state once, stamped with the build start time, and then a DaemonUnhealthy
 * event each time the daemon reports itself unhealthy. Nothing is sent or registered when the
 * adapter is null.
 */
package com.torronix.scan.plugin.internal.events.daemon;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

/**
 * Captures the state of the Gradle Daemon and its unhealthy events.
 */
public final class DaemonUnhealthyEvents {

    public static void register(Worker worker,
                                EventSink eventSink,
                                Clock eventClock,
                                Timestamp buildStartTime,
                                @Nullable DaemonScanInfoAdapter service) {
        if (service == null) {
            return;
        }
        // captureState returns null when reading fails, so sendIfPresent is used instead of send.
        eventSink.sendIfPresent(buildStartTime, service.captureState());
        service.addUnhealthyListener(reason -> {
            // The time is read when the callback fires, before the work is handed to the worker,
            // so the event carries the moment of notification rather than the moment the worker
            // runs.
            Timestamp timestamp = eventClock.now();
            worker.submit(() -> eventSink.send(timestamp, new DaemonUnhealthy_1_0(reason)));
        });
    }

    /**
     * Hide utility class constructor.
     */
    private DaemonUnhealthyEvents() {}
}
