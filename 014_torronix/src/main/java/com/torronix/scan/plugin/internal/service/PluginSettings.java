/*
 * Holds the per-build plugin settings that are fixed at construction: the tool version, the plugin
 * facade, the home and root directories, and derived data directories. It also holds a new
 * PluginState and a BuildScanCallbacks built from the lazy configurations.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.service.publishing.BuildScanCallbacks;

import java.io.File;

public final class PluginSettings {

    final BuildAgentToolVersion buildAgentToolVersion;
    public final BuildAgentVersion3 toolVersion;
    final File rootDir;
    final PluginFacade pluginFacade;
    final File gradleHomeDir;
    public final File gradleUserHomeDir;
    final File userHomeDir;
    final File buildScanDataParentDir;
    final File buildScanDataDir;
    /**
     * This is the only mutable field. It starts false, and the constructor never sets it.
     */
    public boolean initialized;
    public final PluginState state;
    public final BuildScanCallbacks configurationHolder;

    PluginSettings(BuildAgentToolVersion buildAgentToolVersion, PluginFacade pluginFacade, File gradleHomeDir, File gradleUserHomeDir, File userHomeDir, File rootDir, LazyConfigurations lazyConfiguration) {
        this.state = new PluginState();
        this.buildAgentToolVersion = buildAgentToolVersion;
        // This is a copy of the toolVersion field of buildAgentToolVersion, kept for direct
        // access.
        this.toolVersion = buildAgentToolVersion.toolVersion;
        this.pluginFacade = pluginFacade;

        this.gradleHomeDir = gradleHomeDir;
        this.gradleUserHomeDir = gradleUserHomeDir;
        this.userHomeDir = userHomeDir;
        this.rootDir = rootDir;
        // The data directories are built from the Gradle user home: first
        // <gradleUserHomeDir>/build-scan-data, then a subdirectory named by the normalized agent
        // version string. As a result, each agent version keeps its data in its own directory.
        this.buildScanDataParentDir = PathUtils.fileFromParent(gradleUserHomeDir, "build-scan-data");
        this.buildScanDataDir = PathUtils.fileFromParent(buildScanDataParentDir, buildAgentToolVersion.agentVersion.normalize().asString());
        this.configurationHolder = new BuildScanCallbacks(lazyConfiguration);
    }

}
