/*
 * Checks DurationFormatter.formatMillis on three durations: units are joined with colons, units
 * that are zero are left out, and an hour count ending in zero, as in 10h, is kept whole.
 */
package com.torronix.maven.cache.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class DurationFormatterTest {

    @Test
    void hoursEndingInZeroAreKept() {
        assertEquals("10h", DurationFormatter.formatMillis(Duration.ofHours(10).toMillis()));
        assertEquals("20h:5m", DurationFormatter.formatMillis(Duration.ofHours(20).plusMinutes(5).toMillis()));
        // 61005 ms is 60000 + 1000 + 5: one minute, one second and five milliseconds.
        assertEquals("1m:1s:5ms", DurationFormatter.formatMillis(61_005));
    }
}
