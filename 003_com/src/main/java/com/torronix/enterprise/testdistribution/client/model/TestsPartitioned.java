/*
 * Immutable summary of one partitioning: when it happened, how many partitions and test classes
 * resulted, and the historical execution-time record involved, created through the generated
 * immutable factory.
 */
package com.torronix.enterprise.testdistribution.client.model;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestsPartitioned {
    static TestsPartitioned of(Instant instant,
                               int partitionCount,
                               int testClassCount,
                               HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return ImmutableTestsPartitioned.create(instant, partitionCount, testClassCount, historicalExecutionTimeRecord);
    }

    Instant timestamp();

    int partitionCount();

    int testClassCount();

    HistoricalExecutionTimeRecord executionTimeRecord();
}
