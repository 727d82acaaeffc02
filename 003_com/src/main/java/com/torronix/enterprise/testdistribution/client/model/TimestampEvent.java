/*
 * Immutable holder of a single instant; of builds it through the generated implementation.
 */
package com.torronix.enterprise.testdistribution.client.model;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TimestampEvent {

    static TimestampEvent of(Instant timestamp) {
        return DiscoveryStartedEvent.of(timestamp);
    }

    Instant getTimestamp();

}
