/*
 * Turns a day-list setting into a set of days of the week: null or empty means just the default
 * day, and ALL means every day.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import com.torronix.nullability.Nullable;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.stream.Collectors;

public class DayOfWeekSets {

    public static final String ALL_DAYS = "ALL";

    public static EnumSet<DayOfWeek> parseDays(@Nullable String daysStringOrNull, DayOfWeek defaultDay) {
        if (daysStringOrNull == null || daysStringOrNull.isEmpty()) {
            return EnumSet.of(defaultDay);
        } else if (ALL_DAYS.equals(daysStringOrNull)) {
            return EnumSet.allOf(DayOfWeek.class);
        } else {
            // Names must match DayOfWeek constants exactly, as in "MONDAY,FRIDAY"; a space or
            // lowercase letter makes valueOf throw IllegalArgumentException, and duplicates
            // collapse.
            return EnumSet.copyOf(
                Arrays.stream(daysStringOrNull.split(","))
                    .map(DayOfWeek::valueOf)
                    .collect(Collectors.toSet())
            );
        }
    }

}
