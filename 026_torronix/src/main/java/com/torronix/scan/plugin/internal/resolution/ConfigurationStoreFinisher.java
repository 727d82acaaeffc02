/*
 * Finishes resolution capture at the end of the build. It builds the collector's summary, commits
 * each finished item's transaction with its value, and then sends the resolution data stamped with
 * the end-of-build timestamp.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.plugin.internal.dependency.hashing.ConfigurationResolutionCollector;
import com.torronix.scan.plugin.internal.capture.resolution.collector.ResolutionSummary;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class ConfigurationStoreFinisher {

    public static void finish(EventSink eventSink, Timestamp endOfBuildTimestamp, ConfigurationResolutionCollector store) {
        ResolutionSummary events = store.build();
        events.finishedEvents.forEach(item -> item.transaction.commit(item.value));
        eventSink.send(endOfBuildTimestamp, events.resolutionData);
    }
}
