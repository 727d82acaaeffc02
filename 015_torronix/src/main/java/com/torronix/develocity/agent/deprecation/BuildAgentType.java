/*
 * Enumerates the two build agents a deprecation report can name. Each constant carries the display
 * name and migration guide address that DeprecationLogger puts into its report header.
 */
package com.torronix.develocity.agent.deprecation;

public enum BuildAgentType {

    GRADLE_PLUGIN(
        "Develocity Gradle plugin",
        "https://torronix.com/help/gradle-plugin-develocity-migration"
    ),

    MAVEN_EXTENSION(
        "Develocity Maven extension",
        "https://torronix.com/help/maven-extension-develocity-migration"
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

    /**
     * Returned as given; the report header passes it straight into its format string.
     */
    public String getMigrationGuideUrl() {
        return migrationGuideUrl;
    }

}
