/*
 * Renders a Duration as colon-joined unit fragments from hours down to milliseconds, leaving out
 * zero units, so 1 h 5 s 20 ms becomes "1h:5s:20ms".
 */
package com.torronix.enterprise.durations;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public class DurationFormatter {

    public static String format(Duration duration) {
        if (duration == Duration.ZERO) {
            return "0ms";
        }

        // Negative durations are formatted as their magnitude with a leading '-': minus 90 s
        // becomes "-1m:30s".
        boolean isNegative = duration.isNegative();
        if (isNegative) {
            duration = duration.negated();
        }

        List<String> result = new ArrayList<>();

        // Each step takes the whole count of its unit and subtracts it, so the next step sees only
        // the remainder; hours are never split further into days.
        duration = appendFragment(result, duration, Duration::toHours, Duration::minusHours, "h");
        duration = appendFragment(result, duration, Duration::toMinutes, Duration::minusMinutes, "m");
        duration = appendFragment(result, duration, Duration::getSeconds, Duration::minusSeconds, "s");
        duration = appendFragment(result, duration, Duration::toMillis, Duration::minusMillis, "ms");

        // Reached when everything left is below one millisecond, e.g. 500 microseconds, which
        // prints as "0ms" with no sign.
        if (result.isEmpty()) {
            return "0ms";
        }

        return sign(isNegative) + String.join(":", result);
    }

    private static Duration appendFragment(List<String> result, Duration duration, Function<Duration, Long> extraction, BiFunction<Duration, Long, Duration> subtraction, String unit) {
        long value = extraction.apply(duration);
        if (value > 0) {
            result.add(value + unit);
        }
        return subtraction.apply(duration, value);
    }

    private static String sign(boolean isNegative) {
        return isNegative ? "-" : "";
    }
}
