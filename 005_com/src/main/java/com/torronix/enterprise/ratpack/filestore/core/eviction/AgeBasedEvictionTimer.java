/*
 * Holds one Micrometer timer for age-based eviction passes, registered once in the Prometheus
 * registry as a singleton.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

@Singleton
public class AgeBasedEvictionTimer {

    private final Timer latency;

    @Inject
    AgeBasedEvictionTimer(PrometheusMeterRegistry registry) {
        // Durations are bucketed against 50, 100, 250 and 500 ms objectives with a percentile
        // histogram; percentile statistics roll over one minute using six rotating buffers.
        latency = Timer.builder("bcn.filestore.eviction.age.based")
            .serviceLevelObjectives(Duration.ofMillis(50), Duration.ofMillis(100), Duration.ofMillis(250), Duration.ofMillis(500))
            .distributionStatisticExpiry(Duration.ofMinutes(1))
            .distributionStatisticBufferLength(6)
            .percentilePrecision(3)
            .publishPercentileHistogram()
            .description("File store age based eviction times")
            .register(registry);
    }

    void record(Duration duration) {
        latency.record(duration);
    }
}
