/*
 * Immutable record of when partitions were planned, how many there are and the historical times
 * that were used; of forwards its three values, in order, to create.
 */
package com.torronix.enterprise.testdistribution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeImmutable = "PartitionedTests", of = "create", allParameters = true)
public interface PartitionsPlannedEvent {
    static PartitionsPlannedEvent of(Instant instant,
                                     int partitionCount,
                                     HistoricalExecutionTimes historicalExecutionTimeRecord) {
        return PartitionedTests.create(instant, partitionCount, historicalExecutionTimeRecord);
    }

    Instant getInstant();

    int getPartitionCount();

    HistoricalExecutionTimes getHistoricalExecutionTimeRecord();
}
