/*
 * Immutable event holding an instant and a total test count, created through the generated
 * implementation, which rejects a null instant.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesRequested {
    static HistoricalExecutionTimesRequested create(Instant instant, int totalTestCount) {
        return ImmutableHistoricalExecutionTimesRequested.of(instant, totalTestCount);
    }

    Instant getInstant();

    int getTotalTestCount();
}
