/*
 * Immutable event for the start of a test partition, holding the start time and the estimated
 * duration; create rejects null for either.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.time.Duration;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionStarted {
    static TestPartitionStarted create(Instant time, Duration estimatedDuration) {
        return TestPartitionStartedValue.create(time, estimatedDuration);
    }

    Instant getInstant();

    Duration getEstimatedDuration();
}
