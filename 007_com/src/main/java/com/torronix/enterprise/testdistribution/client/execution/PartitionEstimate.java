/*
 * Immutable record of when tests were partitioned, into how many partitions, together with the
 * historical execution times; create delegates to TestsPartitioned.of.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionEstimate {

    Instant getTime();

    int getPartitionCount();

    HistoricalExecutionTimes getHistoricalRecord();

    static PartitionEstimate create(
        Instant time,
        int partitionCount,
        HistoricalExecutionTimes historicalExecutionTimeRecord
    ) {
        return TestsPartitioned.of(time, partitionCount, historicalExecutionTimeRecord);
    }
}
