/*
 * The plugin-side view of Gradle's plugin configuration. PluginServiceFactory maps Gradle's values
 * onto these enums and uses UNKNOWN when the application mode cannot be detected.
 */
package com.torronix.scan.plugin.internal.session;

public interface PluginConfig {
    enum BuildScanRequest {
        NONE,
        REQUESTED,
        SUPPRESSED
    }
    enum PluginApplicationMode {
        UNKNOWN,
        AUTOMATIC,
        EXPLICIT
    }
    BuildScanRequest getBuildScanRequest();
    boolean isTaskExecutingBuild();
    PluginApplicationMode getApplicationMode();
}
