/*
 * Groups one configuration's resolution data with the finished events that belong to it. Each
 * finished event is kept beside the commit handle it was reserved under. Both constructors are
 * package-private, so instances can only be built by code in this package.
 */
package com.torronix.scan.plugin.internal.dependency.hashing;

import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.plugin.internal.events.TypedEventCommit;

import java.util.List;

public final class ConfigurationResolutionEvents {

    /**
     * Pairs a reserved event commit with the finished event value held alongside it.
     */
    public static class ReservedFinishedEvent {
        public final TypedEventCommit<ConfigurationResolutionFinished_3_0> reservedEvent;
        public final ConfigurationResolutionFinished_3_0 finished;

        ReservedFinishedEvent(
            TypedEventCommit<ConfigurationResolutionFinished_3_0> reservedEvent,
            ConfigurationResolutionFinished_3_0 finished
        ) {
            this.reservedEvent = reservedEvent;
            this.finished = finished;
        }
    }

    public final ConfigurationResolutionData_2_0 resolutionData;
    public final List<ReservedFinishedEvent> finishedEvents;

    ConfigurationResolutionEvents(ConfigurationResolutionData_2_0 resolutionData, List<ReservedFinishedEvent> finishedEvents) {
        this.resolutionData = resolutionData;
        this.finishedEvents = finishedEvents;
    }

}
