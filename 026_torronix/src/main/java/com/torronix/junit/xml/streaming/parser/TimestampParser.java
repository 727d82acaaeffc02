package com.torronix.junit.xml.streaming.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Locale;

@SuppressWarnings("squid:S1192")
class TimestampParser {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only under the class lock.
     */
    private static final SimpleDateFormat legacyFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * Tries a zoned ISO date-time first, then a local one read as UTC, then the legacy format; it
     * throws only if all three fail.
     */
    public static Instant parse(String rawTimestamp) {
        try {
            return ZonedDateTime.parse(rawTimestamp).toInstant();
        } catch (DateTimeParseException e) {
            try {
                // Timestamps without an offset are read as UTC
                return LocalDateTime.parse(rawTimestamp).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                // Fall back to the legacy format
                return parseLegacy(rawTimestamp);
            }
        }
    }

    private static synchronized Instant parseLegacy(String rawTimestamp) {
        try {
            return legacyFormat.parse(rawTimestamp).toInstant();
        } catch (ParseException ex) {
            throw new JUnitXmlParseException("Could not parse timestamp", ex);
        }
    }
}
