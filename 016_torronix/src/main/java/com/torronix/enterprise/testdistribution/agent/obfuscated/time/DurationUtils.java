/*
 * Small checks and comparisons on Duration values: positivity tests, argument guards that fail
 * through Preconditions and return the argument for inline use, and min/max selection.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.lang.Comparables;
import com.torronix.nullability.Nullable;

import java.time.Duration;

public final class DurationUtils {

    private DurationUtils() {
        // utility class
    }


    public static boolean isPositive(Duration d) {
        return Comparables.isGreater(d, Duration.ZERO);
    }


    /**
     * Zero fails here but passes requireNonNegative.
     */
    public static Duration requirePositive(Duration duration) {
        Preconditions.checkArgument(
            isPositive(duration),
            () -> "Duration " + duration + " must be positive!"
        );
        return duration;
    }


    public static Duration requireNonNegative(Duration duration) {
        Preconditions.checkArgument(
            !duration.isNegative(),
            () -> "Duration " + duration + " must be non-negative!"
        );
        return duration;
    }


    /**
     * Example: -5s gives Duration.ZERO, and 5s comes back unchanged.
     */
    public static Duration clampNonNegative(Duration value) {
        return maxDuration(value, Duration.ZERO);
    }


    /**
     * Maps zero and negative durations to null, so a missing positive duration reads as absent.
     */
    public static @Nullable Duration positiveOrNull(Duration duration) {
        return (duration.isZero() || duration.isNegative()) ? null : duration;
    }


    /**
     * On a tie the right-hand argument is returned, here and in maxDuration.
     */
    public static Duration minDuration(Duration lhs, Duration rhs) {
        return lhs.compareTo(rhs) < 0 ? lhs : rhs;
    }


    public static Duration maxDuration(Duration lhs, Duration rhs) {
        return lhs.compareTo(rhs) > 0 ? lhs : rhs;
    }

}
