/*
 * Event payload recording locale language, country and variant, plus a time zone id and a time
 * zone offset in milliseconds. The four strings go through ObjectSerializer.nonNull, and the int
 * offset is stored without a range check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Locality_1_0 implements EventData {

    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    /**
     * An int holds millisecond offsets far beyond any real zone offset: a one-hour offset is
     * 3600000, and the int limit of 2147483647 is roughly 596 hours.
     */
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public Locality_1_0(String localeLanguage, String localeCountry, String localeVariant, String timeZoneId, int timeZoneOffsetMillis) {
        this.localeLanguage = ObjectSerializer.nonNull(localeLanguage);
        this.localeCountry = ObjectSerializer.nonNull(localeCountry);
        this.localeVariant = ObjectSerializer.nonNull(localeVariant);
        this.timeZoneId = ObjectSerializer.nonNull(timeZoneId);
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
