/*
 * Immutable event recording, at a point in time, the total number of tests and the partition
 * limits in force: the partition size for tests without history and the maximum partition size,
 * either of which may be absent.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionLimitsEvent {

    static PartitionLimitsEvent create(
        Instant timestamp,
        int totalTestCount,
        @Nullable Integer unknownHistoryPartitionSize,
        @Nullable Long maxPartitionSize
    ) {
        return ImmutableTestPartitioningStarted.of(timestamp, totalTestCount, unknownHistoryPartitionSize, maxPartitionSize);
    }

    Instant getTimestamp();

    int getTotalTestCount();

    @Nullable
    Integer getUnknownHistoryPartitionSize();

    @Nullable
    Long getMaxPartitionSize();

}
