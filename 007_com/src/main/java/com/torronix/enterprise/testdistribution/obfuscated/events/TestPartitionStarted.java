/*
 * Immutable event for the start of a test partition, recording its time, size and estimated
 * duration.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.time.Duration;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionStarted {

    static TestPartitionStarted create(Instant instant, int partitionSize, Duration estimatedDuration) {
        // A size of zero or less is rejected before construction, and the generated class then
        // rejects a null instant or estimatedDuration.
        if (partitionSize <= 0) {
            throw new IllegalArgumentException("partitionSize must be positive");
        }
        return ImmutableTestPartitionStarted.create(instant, partitionSize, estimatedDuration);
    }

    Instant instant();

    int partitionSize();

    Duration estimatedDuration();

}
