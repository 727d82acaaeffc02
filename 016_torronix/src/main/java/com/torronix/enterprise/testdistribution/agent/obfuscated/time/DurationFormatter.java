/*
 * Renders a Duration as text in two styles. formatWithMaxUnits gives a compact form such as "1d 2h
 * 5m" that skips zero units and stops at a unit limit, while formatWithNanos gives a padded form
 * such as "02h 05m 03s" that shows every unit after the first non-zero one. Both strip the sign,
 * format the absolute value through the DurationUnit constants from days down to seconds, join the
 * non-empty pieces with spaces and put back a leading minus.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Locale;
import java.util.StringJoiner;

public class DurationFormatter {

    /**
     * Each constant takes its own component of a non-negative duration, using modulo to drop what
     * larger units already show; an empty string means the unit is left out.
     */
    private enum DurationUnit {
        DAYS {
            @Override
            String formatCompact(Duration duration, int maxUnits) {
                long days = duration.toDays();
                return days == 0 ? "" : days + "d";
            }

            @Override
            String formatUnit(Duration duration, boolean forceShow, boolean includeNano) {
                long days = duration.toDays();
                return (days == 0 && !forceShow) ? "" : days + "d";
            }
        },
        HOURS {
            @Override
            String formatCompact(Duration duration, int maxUnits) {
                long hours = duration.toHours() % 24;
                return hours == 0 ? "" : hours + "h";
            }

            @Override
            String formatUnit(Duration duration, boolean forceShow, boolean includeNano) {
                long hours = duration.toHours() % 24;
                return (hours == 0 && !forceShow) ? "" : String.format(Locale.ROOT, "%02dh", hours);
            }
        },
        MINUTES {
            @Override
            String formatCompact(Duration duration, int maxUnits) {
                long minutes = duration.toMinutes() % 60;
                return minutes == 0 ? "" : minutes + "m";
            }

            @Override
            String formatUnit(Duration duration, boolean forceShow, boolean includeNano) {
                long minutes = duration.toMinutes() % 60;
                return (minutes == 0 && !forceShow) ? "" : String.format(Locale.ROOT, "%02dm", minutes);
            }
        },
        SECONDS {
            @Override
            String formatCompact(Duration duration, int maxUnits) {
                long seconds = duration.getSeconds() % 60;
                int nanos = duration.getNano();
                if (seconds == 0 && nanos == 0) {
                    return "";
                } else if (seconds == 0 || maxUnits >= 2 && nanos > 0) {
                    long millis = seconds * 1000 + nanos / 1_000_000;
                    return String.format(Locale.ROOT, "%.3f", millis / 1000.0) + "s";
                } else {
                    return seconds + "s";
                }
            }

            @Override
            String formatUnit(Duration duration, boolean forceShow, boolean includeNano) {
                long seconds = duration.getSeconds() % 60;
                int nanos = duration.getNano();
                // With includeNano set, a sub-second remainder alone is enough to show seconds,
                // and %06.3f pads it to a form like "05.250s".
                if (!forceShow && seconds == 0 && (!includeNano || nanos == 0)) {
                    return "";
                } else if (includeNano) {
                    long millis = seconds * 1000 + nanos / 1_000_000;
                    return String.format(Locale.ROOT, "%06.3fs", millis / 1000.0);
                } else {
                    return String.format(Locale.ROOT, "%02ds", seconds);
                }
            }
        };

        abstract String formatCompact(Duration duration, int maxUnits);

        abstract String formatUnit(Duration duration, boolean forceShow, boolean includeNano);
    }

    private static final String ZERO_TEXT = "0s";

    private static final String ZERO_SECONDS_TEXT = "00s";

    private static final String ZERO_WITH_NANOS_TEXT = "00.000s";

 
    public static String formatOrDefault(@Nullable Duration duration, String defaultValue) {
        return duration == null ? defaultValue : format(duration);
    }


    /**
     * One more than the number of units, so the default limit is never reached and every non-zero
     * unit is shown.
     */
    private static final int DEFAULT_MAX_UNITS = DurationUnit.values().length + 1;

    public static String format(Duration duration) {
        return formatWithMaxUnits(duration, DEFAULT_MAX_UNITS);
    }


    public static String formatWithMaxUnits(Duration duration, int maxUnits) {
        Preconditions.checkArgument(
            maxUnits > 0,
            () -> "maxUnits must be greater than 0"
        );

        if (duration == Duration.ZERO) {
            return ZERO_TEXT;
        }

        boolean negative = duration.isNegative();
        duration = negative ? duration.negated() : duration;

        StringJoiner joiner = new StringJoiner(" ");

        // Example with maxUnits 2 and 3h 0m 7s: DAYS is empty and not counted, HOURS adds "3h" (1
        // left), MINUTES is empty but still counts (0 left), so the result is "3h" and the seconds
        // are dropped.
        int unitsRemaining = maxUnits;
        for (DurationUnit unit : DurationUnit.values()) {
            String str = unit.formatCompact(duration, unitsRemaining);
            if (!str.isEmpty()) {
                joiner.add(str);
            }

            // only units from the first non-empty one onwards count towards the limit
            if (joiner.length() > 0) {
                unitsRemaining--;
            }

            if (unitsRemaining == 0) {
                break;
            }
        }

        return signPrefix(negative) + (joiner.length() == 0 ? ZERO_TEXT : joiner.toString());
    }


    public static String formatWithoutNanos(Duration duration) {
        return formatWithNanos(duration, false);
    }


    public static String formatWithNanos(Duration duration, boolean includeNanos) {
        if (duration == Duration.ZERO) {
            return includeNanos ? ZERO_WITH_NANOS_TEXT : ZERO_SECONDS_TEXT;
        }

        boolean negative = duration.isNegative();
        duration = negative ? duration.negated() : duration;

        StringJoiner joiner = new StringJoiner(" ");
        for (DurationUnit unit : DurationUnit.values()) {
            // forceShow turns true once any piece has been added, so later zero units print
            // padded; 1h 0m 5s gives "01h 00m 05s".
            String str = unit.formatUnit(duration, joiner.length() > 0, includeNanos);
            if (!str.isEmpty()) {
                joiner.add(str);
            }
        }

        // Without nanos, a duration under one second such as 400 ms yields no pieces and prints
        // "00s", or "-00s" when negative.
        return signPrefix(negative) + (joiner.length() == 0 ? (includeNanos ? ZERO_WITH_NANOS_TEXT : ZERO_SECONDS_TEXT) : joiner.toString());
    }

    private static String signPrefix(boolean negative) {
        return negative ? "-" : "";
    }

}
