/*
 * Lists the supported build tools, each with a display name and a lower-case form computed once in
 * the constructor. fromDisplayName matches ignoring case and returns null, not an exception, when
 * no constant matches.
 */
package com.torronix.enterprise.version.buildagent;

public enum BuildTool {
    GRADLE("Gradle"),
    MAVEN("Maven"),
    BAZEL("Bazel"),
    SBT("sbt");

    private final String displayName;
    private final String lowerCaseName;

    BuildTool(String name) {
        displayName = name;
        lowerCaseName = name.toLowerCase();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLowerCaseName() {
        return lowerCaseName;
    }

    public static BuildTool fromDisplayName(String buildToolType) {
        for (BuildTool value : values()) {
            if (value.displayName.equalsIgnoreCase(buildToolType)) {
                return value;
            }
        }
        return null;
    }
}
