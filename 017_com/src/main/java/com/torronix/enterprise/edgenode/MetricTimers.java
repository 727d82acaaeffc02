/*
 * Builders that share one percentile set (p50, p75, p95, p98, p99) at precision 3; callers
 * register the returned builder themselves.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

/**
 * Creates metric builders with shared percentile settings.
 */
public final class MetricTimers {

    /**
     * No instances; only the static factories are used.
     */
    private MetricTimers() {}

    public static Timer.Builder timerBuilder(String name) {
        return Timer.builder(name)
            .publishPercentiles(0.5, 0.75, 0.95, 0.98, 0.99)
            .percentilePrecision(3);
    }

    public static DistributionSummary.Builder summaryBuilder(String name) {
        return DistributionSummary.builder(name)
            .publishPercentiles(0.5, 0.75, 0.95, 0.98, 0.99)
            .percentilePrecision(3);
    }

}
