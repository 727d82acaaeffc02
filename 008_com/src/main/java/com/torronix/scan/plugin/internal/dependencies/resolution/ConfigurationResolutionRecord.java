/*
 * Holds the outcome of one configuration resolution: its resolution data plus a list of finished
 * events, each pairing a finished record with the timestamp it was taken at. Both constructors are
 * package-private, so instances are built within this package, and all fields are final.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;

public final class ConfigurationResolutionRecord {

    public final ConfigurationResolutionData_2_0 resolutionData;
    public final List<FinishedEvent> finishedEvents;

    ConfigurationResolutionRecord(ConfigurationResolutionData_2_0 resolutionData, List<FinishedEvent> finishedEvents) {
        this.resolutionData = resolutionData;
        this.finishedEvents = finishedEvents;
    }

    public static class FinishedEvent {

        public final Timestamp timestamp;
        public final ConfigurationResolutionFinished_3_0 finished;

        FinishedEvent(Timestamp timestamp, ConfigurationResolutionFinished_3_0 finished) {
            // Both values pass through checkNotNull before being stored, unlike the outer
            // constructor, which keeps its arguments as given.
            this.timestamp = ObjectSerializer.checkNotNull(timestamp);
            this.finished = ObjectSerializer.checkNotNull(finished);
        }

    }

}
