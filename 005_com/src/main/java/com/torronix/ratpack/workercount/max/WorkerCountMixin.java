package com.torronix.ratpack.workercount.max;

import java.util.Optional;

/**
 * A mixin interface to be used in configuration interfaces where the number of worker threads should be determined by
 * either hardcoding a specific count or determining the count based on a multiplier applied to the number of available
 * CPUs. The minimum and maximum count can also be set.
 */
public interface WorkerCountMixin {

    /**
     * The specific number of worker threads. If not set, a specific number of worker threads should be determined
     * based on the multiplier.
     */
    Optional<Integer> getFixedCount();

    /**
     * The number of worker threads should be determined based on the available processors * this multiplier. Ex.
     * a multiplier of 0.5 will multiply the number of available processors by 0.5.
     */
    Optional<Double> getMultiplier();

    /**
     * The minimum number of worker threads to use.
     */
    Optional<Integer> getMinimum();

    /**
     * The maximum number of worker threads to use.
     */
    Optional<Integer> getMaximum();

}
