/*
 * Records the build's locale as language, country and variant strings, and its time zone as an id
 * plus an offset in milliseconds, all set once by a Jackson creator constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnLocality_1_0 implements EventData {

    public final String localeLanguage;
    public final String localeCountry;
    public final String localeVariant;
    public final String timeZoneId;
    /**
     * An int is wide enough here: even a 14-hour offset is 50,400,000 ms, far below
     * Integer.MAX_VALUE.
     */
    public final int timeZoneOffsetMillis;

    @JsonCreator
    public MvnLocality_1_0(String localeLanguage, String localeCountry, String localeVariant,
            String timeZoneId, int timeZoneOffsetMillis) {
        this.localeLanguage = Preconditions.checkNotNull(localeLanguage);
        this.localeCountry = Preconditions.checkNotNull(localeCountry);
        this.localeVariant = Preconditions.checkNotNull(localeVariant);
        this.timeZoneId = Preconditions.checkNotNull(timeZoneId);
        // The offset is a primitive and needs no null check, while all four strings pass through
        // checkNotNull.
        this.timeZoneOffsetMillis = timeZoneOffsetMillis;
    }

    @Override
    public String toString() {
        return "MvnLocality_1_0{"
            + "localeLanguage='" + localeLanguage + '\''
            + ", localeCountry='" + localeCountry + '\''
            + ", localeVariant='" + localeVariant + '\''
            + ", timeZoneId='" + timeZoneId + '\''
            + ", timeZoneOffsetMillis=" + timeZoneOffsetMillis
            + '}';
    }
}
