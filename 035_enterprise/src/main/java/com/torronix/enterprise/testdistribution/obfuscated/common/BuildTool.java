/*
 * Enumerates the two supported build tools, each keeping a display name and its lower-case form,
 * which the constructor computes once, e.g. Gradle and gradle.
 */
package com.torronix.enterprise.testdistribution.obfuscated.common;

public enum BuildTool {
    GRADLE("Gradle"), MAVEN("Maven");

    private final String displayName;
    private final String lowerCaseName;

    BuildTool(String name) {
        this.displayName = name;
        this.lowerCaseName = name.toLowerCase();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLowerCaseName() {
        return lowerCaseName;
    }

}
