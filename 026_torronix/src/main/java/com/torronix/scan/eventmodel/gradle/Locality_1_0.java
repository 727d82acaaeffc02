/*
 * Captures the build's locale language, country and variant, plus the time zone id and offset, as
 * event data. The four strings go through requireNonNull. toString prints them in quotes and
 * prints the offset without quotes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class Locality_1_0 implements EventData {
    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public Locality_1_0(
        String localeLanguage,
        String localeCountry,
        String localeVariant,
        String timeZoneId,
        int timeZoneOffsetMillis
    ) {
        this.localeLanguage = Preconditions.requireNonNull(localeLanguage);
        this.localeCountry = Preconditions.requireNonNull(localeCountry);
        this.localeVariant = Preconditions.requireNonNull(localeVariant);
        this.timeZoneId = Preconditions.requireNonNull(timeZoneId);
        // The offset is an int count of milliseconds stored with no range check, so negative
        // offsets are kept. One hour is 3,600,000, and an int reaches about 596 hours, far beyond
        // any real zone offset.
        this.timeZoneOffsetMillis = timeZoneOffsetMillis;
    }

    @Override
    public String toString() {
        return "Locality_1_0{" +
                "localeLanguage='" + localeLanguage + '\'' +
                ", localeCountry='" + localeCountry + '\'' +
                ", localeVariant='" + localeVariant + '\'' +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", timeZoneOffsetMillis=" + timeZoneOffsetMillis +
                '}';
    }
}
