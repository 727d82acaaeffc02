/*
 * Renders a Duration as colon-joined unit fragments in the order hours, minutes, seconds,
 * milliseconds, with a leading "-" for negative values. Each unit step takes the whole count of
 * its unit and subtracts it, so later units see only the remainder. Zero units after the first
 * non-zero one are kept as hidden placeholders, which still count against maxUnits. For example,
 * 1h 0m 5s 0ms gives "1h:5s" with the default four units but "1h" with maxUnits 2.
 */
package com.torronix.enterprise.util.duration;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiFunction;
import java.util.function.Function;

public class DurationFormat {

    public static String formatOrDefault(@Nullable Duration duration, String defaultValue) {
        return duration == null ? defaultValue : format(duration);
    }

    public static String format(Duration duration) {
        return formatUnits(duration, 4);
    }

    /**
     * Formats a duration with the specified maximum number of units to be shown
     * @param duration Duration to format
     * @param maxUnits Maximum number of units to be shown (must be greater than zero)
     * @return Formatted duration
     */
    public static String formatUnits(Duration duration, int maxUnits) {
        Preconditions.checkArgument(maxUnits > 0, () -> "maxUnits must be greater than 0");

        // Identity comparison against the constant; a zero duration that is a different instance
        // still ends as "0ms" through the empty-fragment fallback below.
        if (duration == Duration.ZERO) {
            return "0ms";
        }

        boolean negative = duration.isNegative();
        if (negative) {
            duration = duration.negated();
        }

        List<String> fragments = new ArrayList<>();
        // The order is required: toMinutes after hours are removed is below 60, and toMillis
        // truncates sub-millisecond nanos, so 500 microseconds yields no fragments and prints
        // "0ms".
        duration = appendUnit(fragments, duration, Duration::toHours, Duration::minusHours, "h");
        duration = appendUnit(fragments, duration, Duration::toMinutes, Duration::minusMinutes, "m");
        duration = appendUnit(fragments, duration, Duration::getSeconds, Duration::minusSeconds, "s");
        duration = appendUnit(fragments, duration, Duration::toMillis, Duration::minusMillis, "ms");

        String fragmentStr = joinFragments(fragments, maxUnits);
        // A negative duration under one millisecond prints "-0ms", since the sign is added even
        // when no fragment remains.
        return signPrefix(negative) + (fragmentStr.isEmpty() ? "0ms" : fragmentStr);
    }

    private static String joinFragments(List<String> fragments, int maxUnits) {
        StringJoiner joiner = new StringJoiner(":");
        int count = maxUnits;
        for (String fragment : fragments) {
            // Zero placeholders count towards maxUnits but are not shown
            if (!"0".equals(fragment)) {
                joiner.add(fragment);
            }

            // With maxUnits 2 and fragments ["1h","0","5s"], "1h" leaves a count of 1 and the "0"
            // placeholder takes it to 0, so "5s" is never reached.
            if (--count == 0) {
                break;
            }
        }
        return joiner.toString();
    }

    private static Duration appendUnit(List<String> result, Duration duration, Function<Duration, Long> getter, BiFunction<Duration, Long, Duration> subtractor, String unit) {
        long value = getter.apply(duration);
        // Leading zero units add nothing, so 5 seconds starts at "5s"; a zero after a shown unit
        // adds "0" to hold its place.
        if (value > 0) {
            result.add(value + unit);
        } else if (!result.isEmpty()) {
            result.add("0");
        }
        return subtractor.apply(duration, value);
    }

    private static String signPrefix(boolean negative) {
        return negative ? "-" : "";
    }

}
