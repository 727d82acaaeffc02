/*
 * Maps each documentation topic to two help pages, one for Gradle builds and one for Maven builds,
 * and picks the page that matches the given build tool.
 */
package com.torronix.enterprise.testselection.common.links;

import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.version.buildagent.BuildTool;

public enum DocumentationLink {

    FILE_FINGERPRINT_CAPTURING(
        "https://docs.example/help/pts-g-input-capturing",
        "https://docs.example/help/pts-maven-input-capturing"
    ),

    BUILD_SCAN_PUBLICATION(
        "https://docs.example/help/pts-g-build-scan-publication",
        "https://docs.example/help/pts-maven-build-scan-publication"
    ),

    ABSOLUTE_PATHS(
        "https://docs.example/help/pts-g-absolute-paths",
        "https://docs.example/help/pts-maven-absolute-paths"
    );

    private final String gradleUrl;

    private final String mavenUrl;

    /**
     * The Gradle page comes first and the Maven page second, and the enum constants list their
     * pages in that same order.
     */
    DocumentationLink(String gradleUrl, String mavenUrl) {
        this.gradleUrl = gradleUrl;
        this.mavenUrl = mavenUrl;
    }

    public String urlFor(BuildTool buildToolType) {
        // A null argument makes this switch throw NullPointerException, and any tool other than
        // GRADLE or MAVEN throws the error built by EnumErrors.unexpected.
        switch (buildToolType) {
            case GRADLE:
                return gradleUrl;
            case MAVEN:
                return mavenUrl;
            default:
                throw EnumErrors.unexpected(buildToolType);
        }
    }

}
