/*
 * Immutable event marking a session start. It carries nothing but its timestamp.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionStartEvent {
    static SessionStartEvent of(Instant instant) {
        return ImmutableSessionStart.of(instant);
    }

    Instant getTimestamp();
}
