/*
 * Immutable record of when executors were estimated and how many are local and how many remote; of
 * forwards its three values, in order, to create.
 */
package com.torronix.enterprise.testdistribution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeImmutable = "EstimatedTestExecutors", of = "create", allParameters = true)
public interface ExecutorsEstimatedEvent {
    static ExecutorsEstimatedEvent of(Instant instant,
                                      int estimatedLocalExecutors,
                                      int estimatedRemoteExecutors) {
        return EstimatedTestExecutors.create(instant, estimatedLocalExecutors, estimatedRemoteExecutors);
    }

    Instant getInstant();

    int getEstimatedLocalExecutors();

    int getEstimatedRemoteExecutors();
}
