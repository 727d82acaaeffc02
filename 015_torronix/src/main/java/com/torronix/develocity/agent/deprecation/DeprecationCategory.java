/*
 * Lists the kinds of deprecated item. The declaration order fixes the order in which
 * DeprecationLogger prints categories, and each display name fills the noun slot of a report line.
 */
package com.torronix.develocity.agent.deprecation;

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
