/*
 * Maps each help topic to one help page link for Gradle and one for Maven. getUrl chooses between
 * them by the tool type it is given.
 */
package com.torronix.enterprise.support.common;

import com.torronix.enterprise.values.UnhandledSwitchException;
import com.torronix.enterprise.version.buildagent.ToolType;

public enum HelpUrl {

    INPUT_CAPTURING(
        "https://torronix.com/help/pts-gradle-input-capturing",
        "https://torronix.com/help/pts-maven-input-capturing"
    ),
    BUILD_SCAN_PUBLICATION(
        "https://torronix.com/help/pts-gradle-build-scan-publication",
        "https://torronix.com/help/pts-maven-build-scan-publication"
    ),
    ABSOLUTE_PATHS(
        "https://torronix.com/help/pts-gradle-absolute-paths",
        "https://torronix.com/help/pts-maven-absolute-paths"
    );

    private final String gradleUrl;
    private final String mavenUrl;

    HelpUrl(String gradleUrl, String mavenUrl) {
        this.gradleUrl = gradleUrl;
        this.mavenUrl = mavenUrl;
    }

    /**
     * Any tool type other than GRADLE or MAVEN throws UnhandledSwitchException instead of
     * returning null. A null tool type fails at the switch with a NullPointerException.
     */
    public String getUrl(ToolType buildToolType) {
        switch (buildToolType) {
            case GRADLE: return gradleUrl;
            case MAVEN: return mavenUrl;
            default: throw UnhandledSwitchException.of(buildToolType);
        }
    }

}
