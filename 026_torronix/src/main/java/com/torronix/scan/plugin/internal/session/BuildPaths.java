/*
 * Holds the directories and version information a build session works with, plus a mutable
 * lifecycle, plugin state and enabled flag. The data and keys locations are derived from the
 * Gradle user home in the constructor.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.service.config.PluginState;

import java.io.File;

public final class BuildPaths {
    public final BuildAgentToolVersion toolVersionInfo;
    public final PluginFacade pluginFacade;
    @Nullable
    final File gradleHomeDir;
    public final File gradleUserHomeDir;
    @Nullable
    final File userHomeDir;
    public final File rootDir;
    public final File dataDir;
    public final File versionDataDir;
    public final BuildToolVersion toolVersion;
    public final File keysFile;

    /**
     * No initializer, so this starts false until assigned.
     */
    public boolean enabled;

    public final BuildLifecycle lifecycle = new BuildLifecycle();

    public final PluginState cacheSettings = new PluginState();

    public BuildPaths(BuildAgentToolVersion buildAgentToolVersion,
               PluginFacade pluginFacade,
               @Nullable File gradleHomeDir,
               File gradleUserHomeDir,
               @Nullable File userHomeDir,
               File rootDir) {
        this.toolVersionInfo = buildAgentToolVersion;
        this.toolVersion = buildAgentToolVersion.toolVersion;
        this.pluginFacade = pluginFacade;
        this.gradleHomeDir = gradleHomeDir;
        this.gradleUserHomeDir = gradleUserHomeDir;
        this.userHomeDir = userHomeDir;
        this.rootDir = rootDir;

        // With Gradle user home G, dataDir is G/build-scan-data and keysFile is
        // G/enterprise/keys.properties.
        this.dataDir = CommonUtils.resolve(gradleUserHomeDir, "build-scan-data");
        this.keysFile = CommonUtils.resolve(gradleUserHomeDir, "enterprise/keys.properties");
        // Each normalized agent version gets its own subdirectory of dataDir; this is the
        // directory BuildFinishedHandler passes to DataDirCleaner.
        this.versionDataDir = CommonUtils.resolve(this.dataDir, buildAgentToolVersion.agentVersion.normalize().asString());
    }
}
