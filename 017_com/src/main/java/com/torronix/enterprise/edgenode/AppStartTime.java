/*
 * Holds the instant the application started, read once from the injected Clock; as a singleton,
 * every client of the injector sees the same value.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Instant;

@Singleton
public final class AppStartTime {

    public final Instant instant;

    @Inject
    public AppStartTime(Clock clock) {
        this(clock.instant());
    }

    public AppStartTime(Instant startTime) {
        instant = startTime;
    }

}
