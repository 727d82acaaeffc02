/*
 * Immutable one-number executor estimate. of builds it through the generated class, and EMPTY
 * means zero executors, which the remote fallback returns.
 */
package com.torronix.enterprise.distribution.executors;

import org.immutables.value.Value;

/**
 * Estimate for executors available to run tests.
 */
@Value.Immutable
public interface ExecutorEstimation {

    static ExecutorEstimation of(int estimatedExecutors) {
        return ExecutorEstimationImpl.of(estimatedExecutors);
    }

    ExecutorEstimation EMPTY = of(0);

    int getEstimatedExecutors();

}
