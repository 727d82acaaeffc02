/*
 * Immutable snapshot of locale and time zone settings: four strings passed through check and one
 * int offset in milliseconds stored as given. All five fields take part in equals, hashCode and
 * toString, so two snapshots with the same zone id but different offsets are unequal.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class Locality_1_0 implements EventData {
    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    /**
     * Offset in milliseconds held in an int; one hour is 3_600_000, and an int reaches about 596
     * hours before overflowing.
     */
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public Locality_1_0(String localeLanguage, String localeCountry, String localeVariant, String timeZoneId, int timeZoneOffsetMillis) {
        this.localeLanguage = check(localeLanguage);
        this.localeCountry = check(localeCountry);
        this.localeVariant = check(localeVariant);
        this.timeZoneId = check(timeZoneId);
        this.timeZoneOffsetMillis = timeZoneOffsetMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Locality_1_0 that = (Locality_1_0) o;
        // The primitive offset is compared first, so a mismatch there returns false before any of
        // the four string comparisons run.
        return timeZoneOffsetMillis == that.timeZoneOffsetMillis &&
                Objects.equals(localeLanguage, that.localeLanguage) &&
                Objects.equals(localeCountry, that.localeCountry) &&
                Objects.equals(localeVariant, that.localeVariant) &&
                Objects.equals(timeZoneId, that.timeZoneId);
    }

    @Override
    public int hashCode() {
        // Same five fields as equals, so equal snapshots always produce equal hashes.
        return Objects.hash(localeLanguage, localeCountry, localeVariant, timeZoneId, timeZoneOffsetMillis);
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
