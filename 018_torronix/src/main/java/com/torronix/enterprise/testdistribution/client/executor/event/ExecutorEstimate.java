/*
 * Immutable value, generated by Immutables with every attribute as a positional constructor
 * parameter, that pairs a timestamp and a set of test IDs with an estimated duration; of(...)
 * forwards its three arguments unchanged to the generated class.
 */
package com.torronix.enterprise.testdistribution.client.executor.event;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true)
public interface ExecutorEstimate {

    static ExecutorEstimate of(Instant timestamp, Set<TestId> testIds, Duration estimatedDuration) {
        return ImmutableExecutorEstimate.of(timestamp, testIds, estimatedDuration);
    }

    Instant getTimestamp();

    Set<TestId> getTestIds();

    Duration getEstimatedDuration();

}
