/*
 * Renders java.time.Duration values as short readable text in two styles. formatUpTo walks the
 * Unit constants from days down to seconds, drops zero units, and stops once a unit budget,
 * counted from the first non-zero unit, is used up. formatPrecise instead zero-pads every unit
 * after the first non-zero one and adds sub-second groups chosen by a Precision. Both entry points
 * strip the sign first, format the absolute value, and prefix "-" at the end. An empty result
 * falls back to a zero text.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import static com.torronix.enterprise.edgenode.Checks.checkArgument;

public class DurationFormatter {

    private static final String ZERO_TEXT = "0s";

    /**
     * One more than the four Unit constants, so the budget never runs out inside the loop and
     * format shows every non-zero unit; it also leaves unitsLeft at 2 or more when SECONDS is
     * reached, so fractional seconds are kept.
     */
    private static final int DEFAULT_MAX_UNITS = Unit.values().length + 1;

    private static final int NANOS_PER_SECOND = 1_000_000_000;
    private static final int NANOS_PER_MILLI = 1_000_000;
    private static final int NANOS_PER_MICRO = 1_000;

    /**
     * A null duration gives defaultString; anything else goes through format.
     */
    public static String formatOrDefault(@Nullable Duration d, String defaultString) {
        return (d == null) ? defaultString : format(d);
    }

    public static String format(Duration d) {
        return formatUpTo(d, DEFAULT_MAX_UNITS);
    }

    public static String formatUpTo(Duration d, int maxUnits) {
        // maxUnits must be at least 1; zero or a negative value is rejected by checkArgument.
        checkArgument(maxUnits > 0, () -> "maxUnits must be greater than 0");
        // Identity comparison with the ZERO constant is only a shortcut; a zero duration that is
        // not that instance still ends as ZERO_TEXT through the empty-joiner fallback on the
        // return line.
        if (d == Duration.ZERO) {
            return ZERO_TEXT;
        }
        // The absolute value is formatted and "-" is prefixed afterwards, e.g. -90s gives "-1m
        // 30s".
        boolean negative = d.isNegative();
        if (negative) {
            d = d.negated();
        }
        StringJoiner joiner = new StringJoiner(" ");
        int unitsLeft = maxUnits;
        for (Unit u : Unit.values()) {
            // unitsLeft is passed before this unit's decrement; SECONDS uses it to decide whether
            // the fraction fits.
            String part = u.formatUpTo(d, unitsLeft);
            if (!part.isEmpty()) {
                joiner.add(part);
            }
            // The budget counts every unit position after the first non-zero one, skipped zero
            // units included; e.g. 1h 0m 5.5s with maxUnits 2: HOURS adds "1h" and leaves 1,
            // MINUTES is empty but still leaves 0, so the loop stops with "1h".
            if (joiner.length() > 0) {
                unitsLeft--;
            }
            if (unitsLeft == 0) {
                break;
            }
        }
        return sign(negative) + (joiner.length() == 0 ? ZERO_TEXT : joiner.toString());
    }

    public static String formatSeconds(Duration d) {
        return formatPrecise(d, Precision.SECONDS);
    }

    /**
     * No unit budget here; once the joiner holds a part, every later unit is padded even when
     * zero, so 1h 0m 5s at SECONDS precision gives "01h 00m 05s".
     */
    public static String formatPrecise(Duration d, Precision maxPrecision) {
        if (d == Duration.ZERO) {
            // Each precision has its own zero text, such as "00s" or "000ms".
            return maxPrecision.zeroText;
        }
        boolean negative = d.isNegative();
        if (negative) {
            d = d.negated();
        }
        StringJoiner joiner = new StringJoiner(" ");
        for (Unit u : Unit.values()) {
            String part = u.formatPrecise(d, joiner.length() > 0, maxPrecision);
            if (!part.isEmpty()) {
                joiner.add(part);
            }
        }
        return sign(negative) + (joiner.length() == 0 ? maxPrecision.zeroText : joiner.toString());
    }

    private static String sign(boolean negative) {
        return negative ? "-" : "";
    }

    enum Unit {
        DAYS {
            String formatUpTo(Duration d, int unitsLeft) {
                long days = d.toDays();
                return days == 0 ? "" : days + "d";
            }

            String formatPrecise(Duration d, boolean pad, Precision maxPrecision) {
                long days = d.toDays();
                return days == 0 && !pad ? "" : days + "d";
            }
        }, HOURS {
            @Override
            String formatUpTo(Duration d, int unitsLeft) {
                // Each lower unit keeps only the remainder left by the larger ones, e.g. 26h gives
                // "1d" from DAYS and "2h" here.
                long hours = d.toHours() % 24;
                return hours == 0 ? "" : hours + "h";
            }

            String formatPrecise(Duration d, boolean pad, Precision maxPrecision) {
                long hours = d.toHours() % 24;
                return hours == 0 && !pad ? "" : String.format(Locale.ROOT, "%02dh", hours);
            }
        }, MINUTES {
            String formatUpTo(Duration d, int unitsLeft) {
                long minutes = d.toMinutes() % 60;
                return minutes == 0 ? "" : minutes + "m";
            }

            String formatPrecise(Duration d, boolean pad, Precision maxPrecision) {
                long minutes = d.toMinutes() % 60;
                return minutes == 0 && !pad ? "" : String.format(Locale.ROOT, "%02dm", minutes);
            }
        }, SECONDS {
            String formatUpTo(Duration d, int unitsLeft) {
                long seconds = d.getSeconds() % 60;
                int nanos = d.getNano();
                // Fractions are shown with millisecond precision, truncated; with no whole seconds
                // the fraction always shows (250ms gives "0.250s", under one millisecond gives
                // "0.000s"), while with whole seconds it shows only if at least two units remain,
                // otherwise 5.5s becomes "5s".
                if (seconds == 0 && nanos == 0) {
                    return "";
                } else if (seconds == 0 || unitsLeft >= 2 && nanos > 0) {
                    // format with milliseconds precision
                    long totalMillis = seconds * 1000 + nanos / NANOS_PER_MILLI;
                    double s = totalMillis / 1000.0;
                    return String.format(Locale.ROOT, "%.3f", s) + "s";
                } else {
                    return seconds + "s";
                }
            }

            String formatPrecise(Duration d, boolean pad, Precision maxPrecision) {
                long seconds = d.getSeconds() % 60;
                int nanos = d.getNano();
                // At SECONDS precision the nanos are ignored, so a leading zero-seconds part is
                // dropped even when nanos remain; for finer precisions it is dropped only when the
                // nanos are zero too.
                if (!pad && seconds == 0 && (maxPrecision == Precision.SECONDS || nanos == 0)) {
                    return "";
                } else if (maxPrecision == Precision.SECONDS) {
                    return String.format(Locale.ROOT, "%02ds", seconds);
                } else if (maxPrecision == Precision.SECONDS_DOT_MILLIS) {
                    long totalMillis = seconds * 1000 + nanos / NANOS_PER_MILLI;
                    double s = totalMillis / 1000.0;
                    // Width six with three decimals gives two integer digits, e.g. 5.25s gives
                    // "05.250s".
                    return String.format(Locale.ROOT, "%06.3fs", s);
                } else if (seconds == 0 && !pad) {
                    return maxPrecision.formatNanos(false, d.isNegative(), nanos);
                } else {
                    // Otherwise seconds and sub-second groups are both padded, e.g. 5s 7ms at
                    // MILLISECONDS gives "05s 007ms".
                    return String.format(Locale.ROOT, "%02ds %s", seconds, maxPrecision.formatNanos(true, d.isNegative(), nanos));
                }
            }
        };

        abstract String formatUpTo(Duration duration, int maxUnits);

        abstract String formatPrecise(Duration duration, boolean pad, Precision maxPrecision);
    }

    /**
     * Chooses the finest unit formatPrecise prints; each constant carries the nanoseconds per unit
     * of its own digit group, a suffix and the zero text. SECONDS and SECONDS_DOT_MILLIS return an
     * empty formatNanos because the seconds part already covers them.
     */
    public enum Precision {
        SECONDS(NANOS_PER_SECOND, "s", "00s") {
            @Override
            String formatNanos(boolean pad, boolean negative, int nanos) {
                return "";
            }
        },
        SECONDS_DOT_MILLIS(NANOS_PER_MILLI, "s", "00.000s") {
            @Override
            String formatNanos(boolean pad, boolean negative, int nanos) {
                return "";
            }
        },
        MILLISECONDS(NANOS_PER_MILLI, "ms", "000ms"),
        MICROSECONDS(NANOS_PER_MICRO, "\u00B5s", "000\u00B5s"),
        NANOSECONDS(1, "ns", "000ns");

        /**
         * Depends on declaration order: it takes the constants from MILLISECONDS to the end, i.e.
         * MILLISECONDS, MICROSECONDS and NANOSECONDS, so reordering the constants changes which
         * groups formatNanos prints.
         */
        private static final List<Precision> SUB_SECOND_UNITS = Arrays.asList(values())
            .subList(MILLISECONDS.ordinal(), values().length);

        private final int nanosPerUnit;
        private final String suffix;
        private final String zeroText;

        Precision(int nanosPerUnit, String suffix, String zeroText) {
            this.nanosPerUnit = nanosPerUnit;
            this.suffix = suffix;
            this.zeroText = zeroText;
        }

        String formatNanos(boolean pad, boolean negative, int nanos) {
            // When negative is set, nanos are replaced by their complement within one second, e.g.
            // 250_000_000 becomes 750_000_000.
            nanos = negative ? NANOS_PER_SECOND - nanos : nanos;
            StringJoiner joiner = new StringJoiner(" ");
            // ordinal() - 1 turns a precision into the number of groups it prints: MILLISECONDS
            // (ordinal 2) one, MICROSECONDS two, NANOSECONDS three.
            List<Precision> units = SUB_SECOND_UNITS.subList(0, this.ordinal() - 1);
            int lastIndex = units.size() - 1;
            for (int i = 0; i <= lastIndex; i++) {
                // A group is padded if it is the last, if padding was asked for, or once an
                // earlier group printed; with pad false, 1_234_567 ns at MICROSECONDS gives "001ms
                // 234µs" and 234_000 ns gives just "234µs".
                String part = units.get(i).formatUnit(i == lastIndex || pad || joiner.length() > 0, nanos);
                if (!part.isEmpty()) {
                    joiner.add(part);
                }
            }
            return joiner.toString();
        }

        private String formatUnit(boolean pad, int nanos) {
            // Dividing by this unit's size and taking the remainder by 1000 keeps only this
            // group's three digits, e.g. 1_234_567 ns gives 234 for microseconds.
            int units = (nanos / nanosPerUnit) % 1000;
            return units == 0 && !pad ? "" : String.format(Locale.ROOT, "%03d%s", units, suffix);
        }
    }
}
