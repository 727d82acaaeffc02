/*
 * Immutable event holding one timestamp; of wraps an Instant in its generated implementation.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TimestampEvent {
    static TimestampEvent of(Instant instant) {
        return ImmutableTestSelectionStarted.of(instant);
    }

    Instant getTimestamp();
}
