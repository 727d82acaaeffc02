/*
 * Immutable event reporting when tests were partitioned, how many partitions resulted and which
 * historical record guided the split; create builds it through TestsPartitioned.create.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionsPlannedEvent {

    static PartitionsPlannedEvent create(Instant instant, int partitionCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return TestsPartitioned.create(instant, partitionCount, historicalExecutionTimeRecord);
    }

    Instant getInstant();

    int getPartitionCount();

    HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord();

}
