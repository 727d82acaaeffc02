/*
 * Shared ISO-8601 formatters pinned to UTC; the zone lets the date formatter print an Instant as
 * its UTC calendar date.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class IsoFormatters {

    private IsoFormatters() {
        // utility class
    }


    public static final DateTimeFormatter isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE.withZone(ZoneOffset.UTC);
    public static final DateTimeFormatter isoInstantFormatter = DateTimeFormatter.ISO_INSTANT.withZone(ZoneOffset.UTC);

}
