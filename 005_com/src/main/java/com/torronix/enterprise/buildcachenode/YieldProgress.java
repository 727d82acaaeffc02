package com.torronix.enterprise.buildcachenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

/**
 * Cancels an eviction cycle that has gone longer than its idle timeout since it last yielded.
 */
public final class YieldProgress {

    private final Clock clock;
    private final Duration idleTimeout;
    private volatile Instant lastYield;

    public YieldProgress(Clock clock, Duration idleTimeout) {
        this.clock = clock;
        this.idleTimeout = idleTimeout;
        this.lastYield = clock.instant();
    }

    public CancellationToken2 wrap(CancellationToken2 token) {
        return () -> token.isCancelled() || Duration.between(lastYield, clock.instant()).compareTo(idleTimeout) > 0;
    }

    public void recordYield() {
        lastYield = clock.instant();
    }
}
