/*
 * Immutable, timestamped record of the inputs to partition sizing: the total test count, the
 * no-history partition size and the maximum partition size. The last two are nullable when unset.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionSizingEvent {
    static PartitionSizingEvent of(Instant instant,
                                   int totalTestCount,
                                   @Nullable Integer unknownHistoryPartitionSize,
                                   @Nullable Long maxPartitionSize) {
        return ImmutablePartitionSizing.of(instant, totalTestCount, unknownHistoryPartitionSize, maxPartitionSize);
    }

    Instant getTimestamp();

    int getTotalTestCount();

    @Nullable
    Integer getUnknownHistoryPartitionSize();

    @Nullable
    Long getMaxPartitionSize();
}
