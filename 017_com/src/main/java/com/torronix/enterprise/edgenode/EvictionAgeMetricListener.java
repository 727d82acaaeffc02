/*
 * Publishes a gauge of the smallest age, in seconds, among entries evicted within the last minute,
 * fed by store eviction callbacks.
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
public class EvictionAgeMetricListener implements StoreListener {

    private static final String BASE_UNIT = "seconds";
    static final String METRIC_NAME = "filestore.eviction.age";

    private final SlidingWindowMinimum ageWindow;
    private final Clock clock;

    @Inject
    public EvictionAgeMetricListener(PrometheusMeterRegistry meterRegistry, Clock clock) {
        this.clock = clock;
        // The gauge reads the window minimum each time it is sampled, and the window uses the same
        // injected clock as the age calculation.
        this.ageWindow = new SlidingWindowMinimum(Duration.ofMinutes(1), 3, clock);

        Gauge.builder(METRIC_NAME, ageWindow::minimum)
             .description("Minimum age (in seconds) of evicted entries from the file store catalog in a moving 1-minute window")
             .baseUnit(BASE_UNIT)
             .register(meterRegistry);
    }

    @Override
    public void onEntryEvicted(KeyedEntry entry, EvictionOutcome result) {

        // Entries that are not StoreEntry, or that lack a creation time, are not recorded.
        if (entry instanceof StoreEntry) {
            StoreEntry storeEntry = (StoreEntry) entry;

            Instant creationTime = storeEntry.getMetadata().creationTime;

            if (creationTime != null) {
                // Ages are whole seconds, truncated: an entry created 90.7 seconds ago records 90.
                long age = ChronoUnit.SECONDS.between(creationTime, clock.instant());
                ageWindow.record(age);
            }
        }
    }
}
