/*
 * Holds the message prefix that the serializer uses to skip TeamCity service messages.
 */
package com.torronix.scan.plugin.internal.output;

public final class TeamCityMarkers {

    private TeamCityMarkers() {}

    public static final String teamCityPrefix = "##teamcity[";
}
