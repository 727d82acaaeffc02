/*
 * Immutable event that holds four locale and time-zone strings and an int named
 * timeZoneOffsetMillis. The strings go through Preconditions.checkNotNull. The int is stored as
 * given, so zero or negative values pass. equals checks the int first and then the strings with
 * Objects.equals, while hashCode and toString cover the same five fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnLocality_1_0 implements EventData {

    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public MvnLocality_1_0(
        String localeLanguage,
        String localeCountry,
        String localeVariant,
        String timeZoneId,
        int timeZoneOffsetMillis
    ) {
        this.localeLanguage = Preconditions.checkNotNull(localeLanguage);
        this.localeCountry = Preconditions.checkNotNull(localeCountry);
        this.localeVariant = Preconditions.checkNotNull(localeVariant);
        this.timeZoneId = Preconditions.checkNotNull(timeZoneId);
        this.timeZoneOffsetMillis = timeZoneOffsetMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnLocality_1_0 that = (MvnLocality_1_0) o;
        // The int is compared first with ==, a cheap test that ends the comparison before any
        // string is examined when the offsets differ.
        return timeZoneOffsetMillis == that.timeZoneOffsetMillis &&
            Objects.equals(localeLanguage, that.localeLanguage) &&
            Objects.equals(localeCountry, that.localeCountry) &&
            Objects.equals(localeVariant, that.localeVariant) &&
            Objects.equals(timeZoneId, that.timeZoneId);
    }

    @Override
    public int hashCode() {
        // hashCode lists the offset last while equals checks it first. The order differs, but both
        // cover the same field set, which is what keeps them consistent.
        return Objects.hash(localeLanguage, localeCountry, localeVariant, timeZoneId, timeZoneOffsetMillis);
    }

    @Override
    public String toString() {
        return "MvnLocality_1_0{" +
            "localeLanguage='" + localeLanguage + '\'' +
            ", localeCountry='" + localeCountry + '\'' +
            ", localeVariant='" + localeVariant + '\'' +
            ", timeZoneId='" + timeZoneId + '\'' +
            ", timeZoneOffsetMillis=" + timeZoneOffsetMillis +
            '}';
    }

}
