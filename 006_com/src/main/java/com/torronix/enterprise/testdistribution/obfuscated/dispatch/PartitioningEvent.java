/*
 * Immutable record that a test set was partitioned: the time, how many partitions, how many test
 * classes, and the execution-time history the split used.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitioningEvent {
    static PartitioningEvent of(
        Instant instant,
        int partitionCount,
        int testClassCount,
        ExecutionTimes historicalExecutionTimeRecord
    ) {
        return TestsPartitionedValue.create(instant, partitionCount, testClassCount, historicalExecutionTimeRecord);
    }

    Instant timestamp();
    int partitionCount();
    int testClassCount();
    ExecutionTimes historicalExecutionTimeRecord();
}
