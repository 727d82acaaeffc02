/*
 * Supplies preset Micrometer builders so that timers and distribution summaries share one set of
 * percentiles, precision and expiry. Callers still add tags and register the builder.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;

public class MetricsBuilder {

    public static Timer.Builder timerBuilder(String name) {
        // Percentiles 0.0 and 1.0 publish the observed minimum and maximum. Statistics expire
        // after three minutes, so the values reflect recent samples.
        return Timer.builder(name)
            .publishPercentiles(0.0, 0.5, 0.75, 0.9, 0.95, 0.98, 0.99, 0.999, 1.0)
            .percentilePrecision(2)
            .distributionStatisticExpiry(Duration.ofMinutes(3));
    }

    public static DistributionSummary.Builder distributionSummaryBuilder(String name) {
        return DistributionSummary.builder(name)
            .publishPercentiles(0.0, 0.5, 0.75, 0.9, 0.95, 0.98, 0.99, 0.999, 1.0)
            .percentilePrecision(2)
            .distributionStatisticExpiry(Duration.ofMinutes(3));
    }

    public static DistributionSummary.Builder sizeDistributionSummaryBuilder(String name) {
        // Builds on the shared settings and adds fixed bucket boundaries from 256 bytes up to 100
        // GiB, with values recorded in bytes.
        return distributionSummaryBuilder(name)
            // fixed size buckets instead of the default histogram
            .publishPercentileHistogram(false)
            .serviceLevelObjectives(bytesAsDouble(StorageSize.ofBytes(256)), bytesAsDouble(StorageSize.ofKibibytes(1)), bytesAsDouble(StorageSize.ofKibibytes(10)), bytesAsDouble(StorageSize.ofKibibytes(100)),
                bytesAsDouble(StorageSize.ofMebibytes(1)), bytesAsDouble(StorageSize.ofMebibytes(10)), bytesAsDouble(StorageSize.ofMebibytes(50)), bytesAsDouble(StorageSize.ofMebibytes(100)), bytesAsDouble(StorageSize.ofMebibytes(200)), bytesAsDouble(StorageSize.ofMebibytes(500)),
                bytesAsDouble(StorageSize.ofGibibytes(1)), bytesAsDouble(StorageSize.ofGibibytes(10)), bytesAsDouble(StorageSize.ofGibibytes(100)))

            .baseUnit("bytes");
    }

    /**
     * The bucket boundaries are given as doubles, so each size is converted from its byte count.
     */
    private static Double bytesAsDouble(StorageSize size) {
        return (double) size.getBytes();
    }
}
