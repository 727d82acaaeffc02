/*
 * Static helpers for Duration: sign checks that return or reject their argument, clamping and
 * min/max, a limit test where zero means unlimited, and parsing of strings such as "15m" or
 * "250ms" into an Optional.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.torronix.enterprise.edgenode.Checks.checkArgument;
import static com.torronix.enterprise.edgenode.Comparisons.isGreaterThan;
import static com.torronix.enterprise.edgenode.Comparisons.isLessOrEqual;

public final class Durations {

    private Durations() {
    }

    public static boolean isPositive(Duration duration) {
        return isGreaterThan(duration, Duration.ZERO);
    }

    public static Duration requirePositive(Duration duration) {
        checkArgument(isPositive(duration), () -> "Duration " + duration + " must be positive!");
        return duration;
    }

    public static Duration requireNonNegative(Duration duration) {
        checkArgument(!duration.isNegative(), () -> "Duration " + duration + " must be non-negative!");
        return duration;
    }

    /**
     * Negative values clamp to zero, e.g. -5s gives ZERO; others come back unchanged.
     */
    public static Duration nonNegative(Duration duration) {
        return max(duration, Duration.ZERO);
    }

    @Nullable
    public static Duration positiveOrNull(Duration duration) {
        // Zero and negative both give null, so callers can treat both as absent.
        return (duration.isZero() || duration.isNegative()) ? null : duration;
    }

    public static Duration min(Duration a, Duration b) {
        // On a tie min and max both return b, which for Duration holds the same value as a.
        return a.compareTo(b) < 0 ? a : b;
    }

    public static Duration max(Duration a, Duration b) {
        return a.compareTo(b) > 0 ? a : b;
    }

    public static boolean isAtMost(Duration duration, Duration limit) {
        return isLessOrEqual(duration, limit);
    }

    /**
     * A zero limit means no limit.
     */
    public static boolean exceedsLimit(Duration duration, Duration limit) {
        return !limit.isZero() && isGreaterThan(duration, limit);
    }

    /**
     * @return duration or empty Optional if the passed string is unparsable.
     */
    public static Optional<Duration> parse(String simpleDuration) {
        // matches() needs the whole string to fit SIMPLE_PATTERN, so spaces or trailing text give
        // empty.
        Matcher matcher = SIMPLE_PATTERN.matcher(simpleDuration);
        if (!matcher.matches()) {
            return Optional.empty();
        }
        long amount;
        try {
            // An amount beyond long range, such as "99999999999999999999s", makes parseLong throw,
            // which maps to empty.
            amount = Long.parseLong(matcher.group(1));
        } catch (NumberFormatException ignore) {
            return Optional.empty();
        }
        String unit = matcher.group(2);
        // Zero needs no unit: "0", "+0" and "-0h" all give ZERO, while a non-zero amount without a
        // unit, such as "5", gives empty.
        if (amount == 0) {
            return Optional.of(Duration.ZERO);
        }
        return unit == null ? Optional.empty() : Optional.of(Duration.of(amount, unitFor(unit)));
    }

    /**
     * "5ms" still matches because the regex backtracks from the "m" alternative to "ms".
     */
    private static final Pattern SIMPLE_PATTERN = Pattern.compile("([+-]?\\d+)(d|h|m|s|ms)?");

    private static TemporalUnit unitFor(String unit) {
        switch(unit) {
            case "d": return ChronoUnit.DAYS;
            case "h": return ChronoUnit.HOURS;
            case "m": return ChronoUnit.MINUTES;
            case "s": return ChronoUnit.SECONDS;
            case "ms": return ChronoUnit.MILLIS;
            default:
                // Reached only for a unit outside the five the pattern admits.
                throw UnhandledSwitchValueException.of(unit);
        }
    }
}
