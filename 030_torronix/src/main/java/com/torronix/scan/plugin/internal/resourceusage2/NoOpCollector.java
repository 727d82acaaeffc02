/*
 * Collector whose capture, setCapturing and close all do nothing. It is used when capturing is
 * disabled from the start, and as the replacement that SwappableCollector installs after
 * disabling.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.metrics.UsageSnapshot;

import java.util.function.Function;

class NoOpCollector<T extends EventData> implements UsageCollector<T> {

    @Override
    public void capture(Timestamp monitoringFinishTime, Function<UsageSnapshot, T> toEvent) {
    }

    @Override
    public void setCapturing(boolean isResourceUsageCapturingEnabled) {
    }

    @Override
    public void close() {
    }

}
