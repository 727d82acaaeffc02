/*
 * Maps each help topic to two help page addresses, one for each build tool type. getUrl picks
 * between them by BuildToolType.
 */
package com.torronix.enterprise.testdistribution.obfuscated.support;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.obfuscated.errors.UnexpectedResultTypeException;

/**
 * Help links with one URL for Gradle and one for Maven.
 */
public enum HelpLinks {

    INPUT_CAPTURING("https://docs.example/help/pts-gradle-input-capturing", "https://docs.example/help/pts-maven-input-capturing"),

    BUILD_SCAN_PUBLICATION("https://docs.example/help/pts-gradle-build-scan-publication", "https://docs.example/help/pts-maven-build-scan-publication"),

    ABSOLUTE_PATHS("https://docs.example/help/pts-gradle-absolute-paths", "https://docs.example/help/pts-maven-absolute-paths");

    private final String gradleUrl;
    private final String mavenUrl;

    HelpLinks(String gradleUrl, String mavenUrl) {
        this.gradleUrl = gradleUrl;
        this.mavenUrl = mavenUrl;
    }

    /**
     * Returns the URL pointing to Gradle or Maven help depending on {@code buildToolType}
     */
    public String getUrl(BuildToolType buildToolType) {
        // Only GRADLE and MAVEN return a value. Any other constant leaves the switch and throws
        // below. A null argument throws NullPointerException when the switch runs.
        switch (buildToolType) {
            case GRADLE: return gradleUrl;
            case MAVEN: return mavenUrl;
        }
        // Reached only for a BuildToolType constant that no case above handles.
        throw new UnexpectedResultTypeException(buildToolType);
    }

}
