/*
 * Registers a Micrometer timer in the Prometheus registry for age-based eviction durations, and
 * record adds one duration to it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

@Singleton
public class EvictionAgeMetrics {

  private final Timer evictionAgeTimer;

  @Inject
  EvictionAgeMetrics(PrometheusMeterRegistry registry) {
    // The histogram buckets are at 50, 100, 250 and 500 ms. The max and percentiles decay over one
    // minute, spread across six rotating buffers of about ten seconds each.
    evictionAgeTimer = Timer.builder("bcn.filestore.eviction.age.based")
        .serviceLevelObjectives(
            Duration.ofMillis(50),
            Duration.ofMillis(100),
            Duration.ofMillis(250),
            Duration.ofMillis(500)
        )
        .distributionStatisticExpiry(Duration.ofMinutes(1))
        .distributionStatisticBufferLength(6)
        .percentilePrecision(3)
        .description("File store age based eviction times")
        .register(registry);
  }

  public void record(Duration duration) {
    evictionAgeTimer.record(duration);
  }
}
