/*
 * Computes a worker thread count from a WorkerCountMixin and the configured processor count. A
 * fixed count is returned as is; otherwise the processor count is scaled by the multiplier, raised
 * to the minimum and then capped at the maximum.
 */
package com.torronix.ratpack.workercount.max;

import com.google.inject.Inject;

/**
 * Calculate worker thread count based on the number of available CPUs.
 */
public final class MaxWorkerCountProvider {

    private final MaxWorkerCountConfig config;

    @Inject
    public MaxWorkerCountProvider(MaxWorkerCountConfig config) {
        this.config = config;
    }

    public int calculate(WorkerCountMixin workerCountMixin) {
        // A fixed count skips the multiplier, minimum and maximum, so it is returned even if it is
        // zero or above the maximum.
        return workerCountMixin.getFixedCount().orElseGet(() -> {
            int count = availableProcessors();

            if (workerCountMixin.getMultiplier().isPresent()) {
                // Rounds to the nearest integer: a multiplier of 0.5 with 7 processors gives
                // round(3.5) = 4.
                count = (int) Math.round(workerCountMixin.getMultiplier().get() * count);
            }

            // The maximum is applied after the minimum, so it wins when they conflict: a minimum
            // of 8 and a maximum of 4 give 4.
            count = Math.max(count, minimumCount(workerCountMixin));
            if (workerCountMixin.getMaximum().isPresent()) {
                count = Math.min(count, workerCountMixin.getMaximum().get());
            }

            return count;
        });
    }

    private int availableProcessors() {
        return config.availableProcessors().orElseGet(Runtime.getRuntime()::availableProcessors);
    }

    private static int minimumCount(WorkerCountMixin workerCountMixin) {
        return workerCountMixin.getMinimum().orElse(1);
    }

}
