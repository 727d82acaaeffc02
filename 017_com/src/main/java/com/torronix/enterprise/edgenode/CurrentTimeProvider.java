/*
 * Returns the current instant of the injected Clock, so binding a fixed Clock fixes every
 * timestamp it gives.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Instant;

@Singleton
public class CurrentTimeProvider implements Timestamped {

    private final Clock clock;

    @Inject
    public CurrentTimeProvider(Clock clock) {
        this.clock = clock;
    }

    @Override
    public Instant getTimestamp() {
        return clock.instant();
    }

}
