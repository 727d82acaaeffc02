package com.torronix.enterprise.testdistribution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsEstimatedEvent {
    static ExecutorsEstimatedEvent of(Instant instant,
                                      int estimatedLocalExecutors,
                                      int estimatedRemoteExecutors) {
        // Delegates to the generated EstimatedTestExecutors class.
        return EstimatedTestExecutors.create(instant, estimatedLocalExecutors, estimatedRemoteExecutors);
    }

}
