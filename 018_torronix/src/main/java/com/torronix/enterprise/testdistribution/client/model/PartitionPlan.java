/*
 * Immutable value holding when partitioning happened, the partition count and the historical times
 * used; of also passes a test class count to ImmutableTestsPartitioned.create.
 */
package com.torronix.enterprise.testdistribution.client.model;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionPlan {
    static PartitionPlan of(Instant instant, int partitionCount, int testClassCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return ImmutableTestsPartitioned.create(instant, partitionCount, testClassCount, historicalExecutionTimeRecord);
    }
    Instant getTimestamp();
    int getPartitionCount();
    HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord();
}
