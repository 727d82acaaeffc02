/*
 * Publishes daemon state and unhealthy notices when the daemon info service exists: the state once
 * at build start, if it can be extracted, then one event per unhealthy notice.
 */
package com.torronix.scan.plugin.internal.events.daemon;

import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.executor.BackgroundExecutor;

import org.gradle.api.Action;

/**
 * Events constructor for {@link DaemonUnhealthy_1_0}
 * and {@code DaemonState_1_1}.
 */
public final class DaemonUnhealthyEvents {

    public static void attach(BackgroundExecutor backgroundExecutor, EventSink eventSink, TimestampSource eventClock, Timestamp buildStartTime, DaemonScanInfoService daemonScanInfoService) {
        if (daemonScanInfoService == null) {
            return;
        }

        eventSink.sendIfPresent(buildStartTime, daemonScanInfoService.toDaemonState());

        daemonScanInfoService.registerUnhealthyListener((Action<String>) s -> {
            // The time is taken on the notifying thread before the hand-off, so the event keeps
            // the moment of the notice rather than when the background task runs.
            Timestamp ts = eventClock.now();
            backgroundExecutor.execute(() -> eventSink.send(ts, new DaemonUnhealthy_1_0(s)));
        });
    }
}
