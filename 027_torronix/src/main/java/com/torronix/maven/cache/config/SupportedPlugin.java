/*
 * Pairs each supported Maven plugin artifact id with the lowest accepted plugin version, parsed
 * once per constant. isSupportedVersion checks a given version against that minimum, and
 * getUnsupportedMessage builds the text naming it.
 */
package com.torronix.maven.cache.config;

import com.torronix.scan.shared.util.Version;

public enum SupportedPlugin {
    COMPILER("maven-compiler-plugin", "3.1"),
    SUREFIRE("maven-surefire-plugin", "2.12.4"),
    JAXB("maven-jaxb2-plugin", "0.12.3"),
    JAVADOC("maven-javadoc-plugin", "2.7"),
    CHECKSTYLE("maven-checkstyle-plugin", "2.14");
    private final String pluginArtifactId;
    private final Version minimumVersion;

    SupportedPlugin(String pluginArtifactId, String minimumVersion) {
        this.pluginArtifactId = pluginArtifactId;
        this.minimumVersion = Version.parse(minimumVersion);
    }

    public boolean isSupportedVersion(String version) {
        // The minimum itself passes, so COMPILER accepts "3.1".
        return Version.parse(version).isAtLeast(minimumVersion);
    }

    public String getUnsupportedMessage() {
        return String.format("it is only supported for %s:%s and above", pluginArtifactId, minimumVersion.asString());
    }
}
