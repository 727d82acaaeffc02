/*
 * Renders a Duration as compact text such as 1h:5m or 250ms. It formats the value as hours,
 * minutes, seconds and milliseconds, then trims zero units from both ends.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.time.DurationFormatUtils;

import java.time.Duration;

public class DurationFormatter {

    public static String format(Duration duration) {
        boolean negative = duration.isNegative();

        long millis;
        try {
            millis = duration.toMillis();
            // multiplyExact makes negating Long.MIN_VALUE fail instead of wrapping around. That
            // case, or a duration too large for toMillis, yields undefined.
            if (negative) millis = Math.multiplyExact(-1L, millis);
        } catch (ArithmeticException e) {
            return "undefined";
        }

        String formatted = trimZeroUnits(DurationFormatUtils.formatDuration(millis, "H'h:'m'm:'s's:'") + millis % 1000 + "ms");

        return negative ? '-' + formatted : formatted;
    }

    /**
     * Prefixes and suffixes are tried longest first, so at most one of each matches. For 5000 ms
     * the text 0h:0m:5s:0ms loses 0h:0m: and :0ms and ends as 5s; a zero duration stays 0ms.
     */
    private static String trimZeroUnits(String formatted) {
        String trimmed = formatted;
        trimmed = removePrefix("0h:0m:0s:", trimmed);
        trimmed = removePrefix("0h:0m:", trimmed);
        trimmed = removePrefix("0h:", trimmed);
        trimmed = removeSuffix(":0m:0s:0ms", trimmed);
        trimmed = removeSuffix(":0s:0ms", trimmed);
        trimmed = removeSuffix(":0ms", trimmed);
        return trimmed;
    }

    private static String removePrefix(String prefix, String text) {
        if (text.startsWith(prefix)) {
            return text.substring(prefix.length());
        }
        return text;
    }

    private static String removeSuffix(String postfix, String text) {
        if (text.endsWith(postfix)) {
            return text.substring(0, text.length() - postfix.length());
        }
        return text;
    }
}
