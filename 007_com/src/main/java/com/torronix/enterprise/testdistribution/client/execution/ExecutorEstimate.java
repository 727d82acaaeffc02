/*
 * Immutable record of when executors were estimated and how many local and remote executors were
 * expected; create delegates to TestExecutorsEstimated.of.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorEstimate {

    Instant getTime();

    int getLocalExecutors();

    int getRemoteExecutors();

    static ExecutorEstimate create(Instant instant, int estimatedLocalExecutors, int estimatedRemoteExecutors) {
        return TestExecutorsEstimated.of(instant, estimatedLocalExecutors, estimatedRemoteExecutors);
    }

}
