/*
 * Immutable value recording at an instant how many local and remote executors are estimated;
 * ofEstimate passes both counts, local first, to TestExecutorsEstimated.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorEstimateEvent {

    static ExecutorEstimateEvent ofEstimate(Instant instant, int estimatedLocalExecutors, int estimatedRemoteExecutors) {
        return TestExecutorsEstimated.of(instant, estimatedLocalExecutors, estimatedRemoteExecutors);
    }

    Instant getInstant();

    int getLocalExecutors();

    int getRemoteExecutors();

}
