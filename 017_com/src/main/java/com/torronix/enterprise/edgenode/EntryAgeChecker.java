/*
 * Decides whether an entry has passed its maximum age, treating a null or absent maximum as never
 * expiring.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

public class EntryAgeChecker {

    public static boolean isExpired(Instant creationTimestamp, Duration maxEntryAge, Clock clock) {
        return isExpired(creationTimestamp, Optional.ofNullable(maxEntryAge), clock);
    }

    public static boolean isExpired(Instant creationTimestamp, Optional<Duration> maxEntryAge, Clock clock) {
        // Example: an entry created at 10:00 with a one-hour maximum is expired at 11:00:01 but
        // not at exactly 11:00, because isBefore is strict.
        return maxEntryAge
            .map(duration -> creationTimestamp.plus(duration).isBefore(clock.instant()))
            .orElse(false);
    }

}
