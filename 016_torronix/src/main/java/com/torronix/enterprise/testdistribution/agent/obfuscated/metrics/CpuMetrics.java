package com.torronix.enterprise.testdistribution.agent.obfuscated.metrics;

import java.util.Optional;

/**
 * Source of processor count and CPU load, the latter as a fraction from 0.0 to 1.0.
 */
public interface CpuMetrics {

    /**
     * @return The number of processors available to the JVM.
     */
    int processorCount();

    /**
     * @return The most recent reported CPU load or {@link Optional#empty()} when the value is not available.
     */
    Optional<Double> cpuLoad();
}
