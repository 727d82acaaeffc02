package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

/**
 * Bounds one eviction cycle to its timeout: a guarded token also reads as cancelled once the
 * timeout has elapsed on the clock, until the cycle is released.
 */
public final class CycleTimeout {

    private final Clock clock;
    private final Instant deadline;
    private volatile boolean released;

    public CycleTimeout(Clock clock, Duration timeout) {
        this.clock = clock;
        this.deadline = clock.instant().plus(timeout);
    }

    public CancellationToken2 guard(CancellationToken2 cancellationToken) {
        return () -> cancellationToken.isCancelled() || !released && clock.instant().isAfter(deadline);
    }

    public void release() {
        released = true;
    }

}
