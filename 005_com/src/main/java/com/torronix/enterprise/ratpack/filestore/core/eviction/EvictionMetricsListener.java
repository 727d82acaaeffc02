package com.torronix.enterprise.ratpack.filestore.core.eviction;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

/**
 * Hooks for eviction metrics; every method defaults to doing nothing, so NO_OP records nothing.
 */
public interface EvictionMetricsListener {

    EvictionMetricsListener NO_OP = new EvictionMetricsListener() {
    };

    /**
     * Record the number of evictions in the current batch.
     */
    default void recordEvictedCount(int count) {
    }

    /**
     * Time eviction for the whole entire eviction operation.
     */
    default Function<Operation, Operation> timedOperation() {
        // By default the operation is returned unwrapped, adding no timing.
        return operation -> operation;
    }

    /**
     * Record the duration of a single batch.
     */
    default void recordBatchDuration(Duration duration) {
    }

}
