/*
 * Immutable executor count; EMPTY holds zero and is what CompositeExecutor substitutes for a
 * timed-out remote estimate.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorEstimation {
    ExecutorEstimation EMPTY = ExecutorEstimation.of(0);

    static ExecutorEstimation of(int estimatedExecutors) {
        return ImmutableExecutorEstimation.of(estimatedExecutors);
    }

    int getEstimatedExecutors();
}
