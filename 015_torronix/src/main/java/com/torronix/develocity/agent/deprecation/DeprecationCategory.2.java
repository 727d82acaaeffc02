package com.torronix.develocity.agent.deprecation;

/**
 * The display name is spliced between the deprecated reference and its replacement, so it should
 * read as a noun after "The deprecated x".
 */
public enum DeprecationCategory {
    API("API"),
    SYSTEM_PROPERTY("system property"),
    PROJECT_PROPERTY("project property"),
    ENV_VAR("environment variable"),
    TASK("task"),
    XML_ELEMENT("XML element");

    private final String displayName;

    DeprecationCategory(String displayName) {
        this.displayName = displayName;
    }

    String getDisplayName() {
        return displayName;
    }
}
