/*
 * Lists three build tools, each with a display name and a root-locale lower-case form computed
 * once in the constructor.
 */
package com.torronix.enterprise.version.buildagent;

import java.util.Locale;

public enum BuildAgent {

    GRADLE("Gradle"),
    MAVEN("Maven"),
    BAZEL("Bazel");

    private final String displayName;
    private final String lowerCaseName;

    BuildAgent(String name) {
        this.displayName = name;
        this.lowerCaseName = name.toLowerCase(Locale.ROOT);
    }

    public String getDisplayName() {
        return displayName;
    }

}
