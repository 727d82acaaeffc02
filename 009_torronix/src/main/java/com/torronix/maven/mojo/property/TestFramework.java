/*
 * Lists Maven plugins together with the lowest supported version of each. It checks a version
 * string against that minimum and puts the requirement into words for a message.
 */
package com.torronix.maven.mojo.property;

import com.torronix.enterprise.version.VersionNumber;

public enum TestFramework {

    COMPILER("maven-compiler-plugin", "3.1"),
    SUREFIRE("maven-surefire-plugin", "2.12.4"),
    JAXB("maven-jaxb2-plugin", "0.12.3"),
    JAVADOC("maven-javadoc-plugin", "2.7"),
    CHECKSTYLE("maven-checkstyle-plugin", "2.14");

    private final String artifactId;
    private final VersionNumber minimumVersion;

    TestFramework(String pluginArtifactId, String minimumVersion) {
        this.artifactId = pluginArtifactId;
        this.minimumVersion = VersionNumber.parse(minimumVersion);
    }

    public boolean supports(String version) {
        // The given string is parsed on every call and compared with the minimum, which each
        // constant parses once in its constructor.
        return VersionNumber.parse(version).isAtLeast(minimumVersion);
    }

    public String describeRequirement() {
        // Names the plugin and its minimum version, as in maven-compiler-plugin:3.1 for COMPILER.
        return String.format("it is only supported for %s:%s and above", artifactId, minimumVersion.asString());
    }
}
