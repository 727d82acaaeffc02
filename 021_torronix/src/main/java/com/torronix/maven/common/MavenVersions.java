/*
 * Static checks of the Maven version against two thresholds, plus the message lines shown when it
 * is too old. isOlderThanRequired is true below 3.3.1 and isCurrentSupported is true from 3.9.0
 * on. versionRequirementMessages builds a three-line explanation naming both the extension version
 * and the Maven version in use.
 */
package com.torronix.maven.common;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.supported.BuildAgentVersions;

import java.util.Arrays;
import java.util.List;

public final class MavenVersions {
    private MavenVersions() {
    }

    public static boolean isOlderThanRequired(BuildToolVersion version) {
        return !version.isAtLeast(BuildToolVersion.parse(BuildAgentVersions.VERSION_3_3_1.asString()));
    }

    public static boolean isCurrentSupported(BuildToolVersion version) {
        return version.isAtLeast(BuildToolVersion.parse(BuildAgentVersions.VERSION_3_9_0.asString()));
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove lines.
     */
    public static List<String> versionRequirementMessages(BuildAgentVersion gradleEnterpriseVersion, BuildToolVersion buildToolVersion) {
        return Arrays.asList(
        "Version " + gradleEnterpriseVersion.asString() + " of the Gradle Enterprise Maven extension requires Maven 3.3.1 or later.",
        "You are currently using Maven " + buildToolVersion.asString() + ".",
        "Please upgrade to a later version of Maven.");
    }

}
