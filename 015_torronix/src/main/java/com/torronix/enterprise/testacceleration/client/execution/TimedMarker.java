/*
 * Holds one timestamp as an immutable value, created through the generated implementation's
 * factory.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TimedMarker {

    static TimedMarker of(Instant timestamp) {
        return ImmutableTestAccelerationRequestCompleted.create(timestamp);
    }
}
