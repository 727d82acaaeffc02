/*
 * Truncates Instants to whole milliseconds or views them as a date-time at UTC offset.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

public final class Instants {

    private Instants() {
    }

    public static Instant truncateToMillis(Instant instant) {
        return instant.truncatedTo(ChronoUnit.MILLIS);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);
    }
}
