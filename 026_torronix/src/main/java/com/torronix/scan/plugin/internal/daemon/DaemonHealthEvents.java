/*
 * Sends the daemon's state once, stamped with the build start time, and then reports each later
 * unhealthy notification as its own event; with no collector nothing is sent or registered.
 */
package com.torronix.scan.plugin.internal.daemon;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.worker.Worker;

public final class DaemonHealthEvents {

    public static void registerUnhealthyListener(Worker worker, EventSink eventSink, TimestampSource eventClock, Timestamp buildStartTime, @Nullable DaemonInfoCollector daemonInfo) {
        if (daemonInfo == null) {
            return;
        }
        // sendIfPresent is used because getState returns null when the state could not be read.
        eventSink.sendIfPresent(buildStartTime, daemonInfo.getState());
        daemonInfo.addUnhealthyListener(unhealthyReason -> {
            // The time is read when the daemon reports the problem, not when the worker later runs
            // the send, so queued work does not shift the timestamp.
            Timestamp when = eventClock.now();
            worker.submit(() -> eventSink.send(when, new DaemonUnhealthy_1_0(unhealthyReason)));
        });
    }

}
