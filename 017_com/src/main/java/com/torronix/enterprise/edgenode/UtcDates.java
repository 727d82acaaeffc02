/*
 * Converts between Instants and local dates and date-times at the fixed UTC offset, so results do
 * not depend on the JVM default time zone.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public final class UtcDates {

    public static LocalDate todayUtc(Clock clock) {
        // Only the clock's instant is used and its zone is ignored, so this is always the UTC
        // date.
        return toLocalDate(clock.instant());
    }

    public static LocalDate toLocalDate(Instant instant) {
        return atUtc(instant).toLocalDate();
    }

    private static ZonedDateTime atUtc(Instant instant) {
        return instant.atZone(ZoneOffset.UTC);
    }

    public static LocalDateTime toLocalDateTime(Instant instant) {
        return atUtc(instant).toLocalDateTime();
    }

    public static Instant startOfDayInstant(LocalDate localDate) {
        return localDate.atStartOfDay().atZone(ZoneOffset.UTC).toInstant();
    }

    public static Instant truncateToDay(Instant instant) {
        // Rounds down to midnight UTC of the same UTC day, e.g. 23:30 UTC becomes 00:00 UTC of
        // that day.
        return startOfDayInstant(toLocalDate(instant));
    }

    public static Instant toInstant(LocalDateTime localDateTime) {
        return localDateTime.atZone(ZoneOffset.UTC).toInstant();
    }

    private UtcDates() {
    }

}
