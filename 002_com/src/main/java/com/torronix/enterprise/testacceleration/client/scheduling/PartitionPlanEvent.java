/*
 * Immutable, timestamped record of a partition plan: how many partitions were planned and the
 * historical execution-time record the planning used.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionPlanEvent {
    static PartitionPlanEvent of(Instant instant, int partitionCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return ImmutablePartitionPlan.of(instant, partitionCount, historicalExecutionTimeRecord);
    }

    Instant getTimestamp();

    int getPartitionCount();

    HistoricalExecutionTimeRecord getHistoricalRecord();
}
