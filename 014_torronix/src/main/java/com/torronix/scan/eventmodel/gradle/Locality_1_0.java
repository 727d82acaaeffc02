/*
 * Immutable event payload describing locale and time zone settings: language, country and variant
 * strings, a time zone id, and an int offset in milliseconds. The constructor passes the four
 * strings through Preconditions.checkNotNull and stores the returned values. It stores the offset
 * as given with no range check, so negative and zero values are kept unchanged. equals, hashCode
 * and toString each cover all five fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Locality_1_0 implements EventData {

    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    /**
     * As an int, the offset in milliseconds can reach about 24.8 days either way, well beyond any
     * real time zone offset.
     */
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public Locality_1_0(String localeLanguage, String localeCountry, String localeVariant, String timeZoneId, int timeZoneOffsetMillis) {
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
        Locality_1_0 that = (Locality_1_0) o;
        // Compares the int offset first, so differing offsets return false before any of the four
        // string comparisons run.
        return timeZoneOffsetMillis == that.timeZoneOffsetMillis && Objects.equals(localeLanguage, that.localeLanguage) && Objects.equals(localeCountry, that.localeCountry) && Objects.equals(localeVariant, that.localeVariant) && Objects.equals(timeZoneId, that.timeZoneId);
    }

    @Override
    public int hashCode() {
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
