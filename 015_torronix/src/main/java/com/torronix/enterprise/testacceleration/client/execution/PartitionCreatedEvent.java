/*
 * Immutable event recording, with a timestamp, how many partitions were created and the historical
 * execution time record that goes with them.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeRecord;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionCreatedEvent {

    static PartitionCreatedEvent create(
        Instant timestamp, int partitionCount,
        HistoricalExecutionTimeRecord historicalExecutionTimeRecord
    ) {
        return ImmutableTestPartitioningFinished.of(timestamp, partitionCount, historicalExecutionTimeRecord);
    }

    Instant getTimestamp();

    int getPartitionCount();

    HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord();

}
