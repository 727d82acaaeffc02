package com.torronix.develocity.agent.deprecation;

/**
 * Each agent type supplies the display name and migration guide link used in the deprecation
 * header.
 */
public enum BuildAgentType {

    GRADLE_PLUGIN(
        "Develocity Gradle plugin",
        "https://docs.example/help/plugin-migration"
    ),

    MAVEN_EXTENSION(
        "Develocity Maven extension",
        "https://docs.example/help/extension-migration"
    );

    private final String displayName;
    private final String migrationGuideUrl;

    BuildAgentType(String displayName, String migrationGuideUrl) {
        this.displayName = displayName;
        this.migrationGuideUrl = migrationGuideUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMigrationGuideUrl() {
        return migrationGuideUrl;
    }

}
