/*
 * Decides whether a cache entry has outlived an optional maximum age, judged by the given clock; a
 * null or empty maximum age never expires.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

public class CacheEntryAges {

    public static boolean isExpired(Instant creationTimestamp, Duration maxEntryAge, Clock clock) {
        return isExpired(creationTimestamp, Optional.ofNullable(maxEntryAge), clock);
    }

    public static boolean isExpired(Instant creationTimestamp, Optional<Duration> maxEntryAge, Clock clock) {
        // The comparison is strict: an entry created at 10:00 with a one-hour limit is still live
        // at exactly 11:00 and expires only after that.
        return maxEntryAge
            .map(maxAge -> creationTimestamp.plus(maxAge).isBefore(clock.instant()))
            .orElse(false);
    }
}
