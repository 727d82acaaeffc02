/*
 * Parses a date with English day and month names while the default locale is German, and expects
 * the right instant. The previous default is restored in finally so other tests keep it.
 */
package com.torronix.junit.xml.streaming.parser;

import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TimestampParserTest {

    @Test
    void parsesLegacyTimestampWhenDefaultLocaleIsNotEnglish() {
        Locale defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(Instant.parse("2024-03-12T10:15:30Z"), TimestampParser.parse("Tue, 12 Mar 2024 10:15:30 GMT"));
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }
}
