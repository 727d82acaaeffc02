/*
 * Wraps a LocalTime as an HH:mm value on a 24-hour clock, which Jackson reads through fromString
 * and writes through asString. String input is checked against pattern before LocalTime.parse
 * runs. Equality and hashing follow only the wrapped LocalTime.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Represents the time of day. Always expressed as a 24-hour clock.
 */
@KeepName
public final class TimeOfDay {

    /**
     * Takes two-digit hours 00 to 23 and two-digit minutes 00 to 59 joined by a colon, so 09:30
     * fits while 9:30 and 24:00 do not.
     */
    public static final RegexPattern pattern = RegexPattern.compile("(?:[01]\\d|2[0-3]):[0-5]\\d");

    /**
     * Represents midnight as in {@code 00:00}.
     */
    public static final TimeOfDay midnight = new TimeOfDay(LocalTime.MIDNIGHT);

    /**
     * Represents 4am as in {@code 04:00}.
     */
    public static final TimeOfDay fourAm = TimeOfDay.ofHourMinute(4, 0);

    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

    public final LocalTime localTime;

    private TimeOfDay(LocalTime time) {
        this.localTime = time;
    }

    @JsonCreator
    public static TimeOfDay fromString(String stringValue) {
        pattern.validate(stringValue);
        // LocalTime.parse reads the ISO local time form, which includes the HH:mm strings the
        // pattern lets through.
        return new TimeOfDay(LocalTime.parse(stringValue));
    }

    /**
     * Skips the pattern. LocalTime.of throws DateTimeException when hour is outside 0 to 23 or
     * minute is outside 0 to 59.
     */
    public static TimeOfDay ofHourMinute(int hour, int minute) {
        return new TimeOfDay(LocalTime.of(hour, minute));
    }

    @JsonValue
    public String asString() {
        // Every instance has zero seconds, since each comes from MIDNIGHT, a parsed HH:mm or an
        // hour and minute. So this output is the same two-digit form that fromString reads back.
        return localTime.format(formatter);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeOfDay timeOfDay = (TimeOfDay) o;
        return localTime.equals(timeOfDay.localTime);
    }

    @Override
    public int hashCode() {
        return localTime.hashCode();
    }

}
