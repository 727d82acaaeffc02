/*
 * Wraps a LocalTime as a 24-hour HH:mm value. Jackson reads it through fromString and writes it
 * through asString, and equality and hashing follow the wrapped time.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

@KeepName
public final class TimeOfDay {

    /**
     * Accepts 00:00 through 23:59 with two-digit hours and minutes, so inputs such as 7:30 or
     * 24:00 fail the pattern.
     */
    public static final PatternValue PATTERN = PatternValue.anchored("(?:[01]\\d|2[0-3]):[0-5]\\d");

    public static final TimeOfDay MIDNIGHT = new TimeOfDay(LocalTime.MIDNIGHT);
    public static final TimeOfDay FOUR_AM = of(4, 0);

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm");

    public final LocalTime time;

    private TimeOfDay(LocalTime time) {
        this.time = time;
    }

    @JsonCreator
    public static TimeOfDay fromString(String time) {
        // The pattern is checked first because LocalTime.parse alone would also accept a time with
        // seconds, such as 04:00:30.
        PATTERN.requireMatch(time);
        return new TimeOfDay(LocalTime.parse(time));
    }

    /**
     * No pattern check is made here. LocalTime.of throws DateTimeException for an hour outside
     * 0-23 or a minute outside 0-59, and seconds stay zero, so FOUR_AM prints as 04:00.
     */
    public static TimeOfDay of(int hour, int minute) {
        return new TimeOfDay(LocalTime.of(hour, minute));
    }

    @JsonValue
    public String asString() {
        // Drops seconds and nanoseconds, which fromString and of never set.
        return time.format(FORMATTER);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeOfDay timeOfDay1 = (TimeOfDay) o;
        return time.equals(timeOfDay1.time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }

}
