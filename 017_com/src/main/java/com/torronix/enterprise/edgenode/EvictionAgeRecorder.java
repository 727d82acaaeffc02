/*
 * Listens for store evictions and shows, as a gauge, the smallest age in seconds among entries
 * evicted within the last minute. Each eviction's age goes into a three-bucket SlidingMinimum,
 * which the gauge reads each time it is sampled.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

@Singleton
public class EvictionAgeRecorder implements StoreEntryListener {

  private static final String UNIT_SECONDS = "seconds";
  static final String METRIC_NAME = "filestore.eviction.age";

  private final SlidingMinimum ageWindow;
  private final Clock clock;

  @Inject
  public EvictionAgeRecorder(PrometheusMeterRegistry meterRegistry, Clock clock) {
    this.clock = clock;

    var windowDuration = Duration.ofMinutes(1);
    var slices = 3;
    ageWindow = new SlidingMinimum(windowDuration, slices, clock);

    // When no eviction falls inside the window, currentMin returns 0, so the gauge shows 0 rather
    // than Long.MAX_VALUE.
    Gauge.builder(METRIC_NAME, ageWindow::currentMin)
        .description(
            "Minimum age (in seconds) of evicted entries from the file store catalog in a moving " +
                windowDuration.toMinutes() + "-minute window"
        )
        .baseUnit(UNIT_SECONDS)
        .register(meterRegistry);
  }

  @Override
  public void onEntryEvicted(SizedEntry entry, CacheState result) {
    // Entries that are not a StoreEntry, or that have no creation time, are skipped. The age is
    // counted in whole seconds, truncated, so an entry created 90.7 s ago records 90.
    if (entry instanceof StoreEntry storeEntry) {
      Instant creationTime = storeEntry.getMetadata().creationTime;
      if (creationTime != null) {
        long age = ChronoUnit.SECONDS.between(creationTime, clock.instant());
        ageWindow.record(age);
      }
    }
  }
}
