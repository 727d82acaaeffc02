/*
 * Sends what the ResolutionEventMapper collected. Each finished event goes first, with its own
 * timestamp, and the combined resolution data follows, stamped with the given end-of-build
 * timestamp.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.scan.plugin.internal.dependencies.resolution.ConfigurationResolutionRecord;
import com.torronix.scan.plugin.internal.dependencies.resolution.ResolutionEventMapper;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class ResolutionEventsFinalizer {

    public static void publish(EventSink eventSink, Timestamp endOfBuildTimestamp, ResolutionEventMapper store) {
        ConfigurationResolutionRecord data = store.buildResolutionOutput();
        data.finishedEvents.forEach(event -> eventSink.send(event.timestamp, event.finished));
        eventSink.send(endOfBuildTimestamp, data.resolutionData);
    }

    private ResolutionEventsFinalizer() {}
}
