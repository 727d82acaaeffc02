/*
 * Lists the supported build tools, each with a display name and a lower-case form. The lower-case
 * form is computed once with the root locale, so it does not change with the default locale.
 * Lookup by display name ignores case and returns null when nothing matches, including for a null
 * argument.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.nullability.Nullable;

import java.util.Locale;

public enum ToolType {

    GRADLE("Gradle"),
    MAVEN("Maven"),
    BAZEL("Bazel");

    private final String displayName;
    private final String lowerCaseName;

    ToolType(String name) {
        this.displayName = name;
        this.lowerCaseName = name.toLowerCase(Locale.ROOT);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLowerCaseName() {
        return lowerCaseName;
    }

    @Nullable
    public static ToolType fromDisplayName(String buildToolType) {
        for (ToolType type : ToolType.values()) {
            if (type.displayName.equalsIgnoreCase(buildToolType)) {
                return type;
            }
        }
        return null;
    }
}
