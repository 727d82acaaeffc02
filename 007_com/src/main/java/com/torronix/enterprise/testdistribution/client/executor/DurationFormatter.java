/*
 * Turns a Duration into short hours, minutes, seconds and milliseconds text, dropping leading and
 * trailing zero units and putting a minus sign before negative values.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.time.DurationFormatUtils;

import java.time.Duration;

public class DurationFormatter {

    public static String format(Duration duration) {
        boolean isNegative = duration.isNegative();
        long millis;
        try {
            // Negative durations are made positive here, so the formatting and millis % 1000 only
            // ever see a non-negative count.
            millis = duration.toMillis();
            if (isNegative) {
                millis = Math.multiplyExact(-1, millis);
            }
        } catch (ArithmeticException e) {
            // Ignore longs large enough to overflow
            return "undefined";
        }

        // e.g. 60000 ms gives 0h:1m:0s:0ms, which loses 0h: in front and :0s:0ms at the end,
        // leaving 1m.
        String result = stripZeroUnits(DurationFormatUtils.formatDuration(millis, "H'h:'m'm:'s's:'") + millis % 1000 + "ms");
        return isNegative ? "-" + result : result;
    }

    private static String stripZeroUnits(String input) {
        String result = input;
        // Longer prefixes are tried first, so a zero duration shrinks to 0ms.
        result = stripPrefix("0h:0m:0s:", result);
        result = stripPrefix("0h:0m:", result);
        result = stripPrefix("0h:", result);
        result = stripSuffix(":0m:0s:0ms", result);
        result = stripSuffix(":0s:0ms", result);
        result = stripSuffix(":0ms", result);
        return result;
    }

    private static String stripPrefix(String prefix, String s) {
        if (s.startsWith(prefix)) {
            return s.substring(prefix.length());
        }
        return s;
    }

    private static String stripSuffix(String suffix, String s) {
        if (s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        }
        return s;
    }
}
