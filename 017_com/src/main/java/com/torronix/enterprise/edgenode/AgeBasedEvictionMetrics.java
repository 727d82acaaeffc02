/*
 * Records eviction durations into one Micrometer timer registered with the Prometheus registry,
 * and recordAge is its only input. The instance is a Guice singleton, so every caller feeds the
 * same timer.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

@Singleton
public class AgeBasedEvictionMetrics {
    private final Timer ageTimer;

    @Inject
    AgeBasedEvictionMetrics(PrometheusMeterRegistry meterRegistry) {
        // The objectives at 50, 100, 250 and 500 ms become fixed histogram buckets. Percentiles
        // decay over a one-minute window that Micrometer rotates through 6 buffers, so each buffer
        // covers 10 seconds.
        this.ageTimer = Timer.builder("bcn.filestore.eviction.age.based")
                .serviceLevelObjectives(
                        Duration.ofMillis(50L),
                        Duration.ofMillis(100L),
                        Duration.ofMillis(250L),
                        Duration.ofMillis(500L)
                )
                .distributionStatisticExpiry(Duration.ofMinutes(1L))
                .distributionStatisticBufferLength(6)
                .percentilePrecision(3)

                .description("File store age based eviction times")
                .register(meterRegistry);
    }

    public void recordAge(Duration duration) {
        ageTimer.record(duration);
    }
}
