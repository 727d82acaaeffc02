/*
 * Gives the UTC calendar date for an Instant or for a Clock's current instant, independent of the
 * system default zone.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

public final class UtcDates {

    public static LocalDate utcDate(Clock clock) {
        return utcDate(clock.instant());
    }

    public static LocalDate utcDate(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC).toLocalDate();
    }

    private UtcDates() {
        // utility class
    }

}
