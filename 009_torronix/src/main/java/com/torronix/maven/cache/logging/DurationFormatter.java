/*
 * Formats elapsed times for log messages, either as compact h/m/s/ms text or as ISO-8601 periods.
 */
package com.torronix.maven.cache.logging;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.time.DurationFormatUtils;

import java.time.Duration;
import java.time.Period;

class DurationFormatter {

    public static String formatMillis(long duration) {
        // The pattern always emits all units and stripZeroUnits removes the empty ones. 61005 ms
        // gives 0h:1m:1s:5ms, then 1m:1s:5ms; 3000 ms gives 0h:0m:3s:0ms, then 3s.
        return stripZeroUnits(DurationFormatUtils.formatDuration(
            duration, "H'h:'m'm:'s's:'") + (duration % 1000) + "ms");
    }

    public static String formatDuration(Duration duration) {
        // From one day on, whole days are written as a Period and the remainder as time: 25 hours
        // gives P1D plus T1H, so P1DT1H. Exactly 7 days gives P7D.
        if (duration.compareTo(Duration.ofDays(1)) >= 0) {
            int days = Math.toIntExact(duration.toMillis() / (24 * 60 * 60 * 1000));
            String result = Period.ofDays(days).toString();
            Duration remainingDuration = duration.minusDays(days);
            if (remainingDuration.compareTo(Duration.ZERO) > 0) {
                result += remainingDuration.toString().substring(1);
            }
            return result;
        } else {
            return duration.toString();
        }
    }

    private static String stripZeroUnits(String formatted) {
        return formatted.replaceFirst("^0h:0m:0s:", "")
                .replaceFirst("^0h:0m:", "")
                .replaceFirst("^0h:", "")
                .replace(":0m:0s:0ms", "")
                .replace(":0s:0ms", "")
                .replace(":0ms", "");
    }

}
