/*
 * Contract for a usage collector: capture turns collected data into an event, and close redeclares
 * AutoCloseable.close without checked exceptions.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.metrics.UsageSnapshot;

import java.util.function.Function;

public interface UsageCollector<T extends EventData> extends BooleanCallback, AutoCloseable {

    void capture(Timestamp monitoringFinishTime, Function<UsageSnapshot, T> toEvent);

    @Override
    void close();

}
