/*
 * Holds the build's locale parts and time zone id as strings, plus the zone offset as a number.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * The locale and time zone of the build; the offset is in milliseconds.
 */
public class SbtLocality_1_0 implements EventData {

    public final String localeLanguage;

    public final String localeCountry;

    public final String localeVariant;

    public final String timeZoneId;

    /**
     * The offset is in milliseconds, so a two-hour offset is 2 × 3,600,000 = 7,200,000, which fits
     * easily in an int.
     */
    public final int timeZoneOffsetMillis;

    public SbtLocality_1_0(String localeLanguage, String localeCountry, String localeVariant, String timeZoneId, int timeZoneOffsetMillis) {
        this.localeLanguage = EventValues.normalize(localeLanguage);
        this.localeCountry = EventValues.normalize(localeCountry);
        this.localeVariant = EventValues.normalize(localeVariant);
        this.timeZoneId = EventValues.normalize(timeZoneId);
        this.timeZoneOffsetMillis = timeZoneOffsetMillis;
    }
}
