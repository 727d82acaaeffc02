/*
 * Adapts an injected java.time.Clock to OpenTelemetry's Clock, giving epoch time in nanoseconds.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.opentelemetry.sdk.common.Clock;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

@Singleton
final class SystemClockAdapter implements Clock {

    private final java.time.Clock clock;

    @Inject
    SystemClockAdapter(java.time.Clock clock) {
        this.clock = clock;
    }

    @Override
    public long now() {
        return now(true);
    }

    @Override
    public long now(boolean highPrecision) {
        if (highPrecision) {
            Instant instant = this.clock.instant();
            // Scales the epoch seconds to nanoseconds and adds the nano part, so an instant 1.5 s
            // past the epoch gives 1,500,000,000.
            return TimeUnit.SECONDS.toNanos(instant.getEpochSecond()) + instant.getNano();
        } else {
            // Millisecond resolution only, so the sub-millisecond digits are always zero.
            return TimeUnit.MILLISECONDS.toNanos(clock.millis());
        }
    }

    @Override
    public long nanoTime() {
        // Uses the JVM's monotonic timer rather than the injected clock, for measuring elapsed
        // time.
        return System.nanoTime();
    }

}
