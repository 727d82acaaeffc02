/*
 * Root of the configuration model. It is enabled by default, and its server, build cache and build
 * scan sections are created with it. The storage directory is optional, and the project id starts
 * null.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.server.ProjectId;

import java.nio.file.Path;

public class DevelocityXmlConfiguration {
    public boolean enabled = true;

    public final ServerConfiguration server = new ServerConfiguration();
    public final BuildCacheConfiguration buildCache = new BuildCacheConfiguration();
    public final BuildScanConfiguration buildScan = new BuildScanConfiguration();

    public @Nullable Path storageDirectory;
    public ProjectId projectId;
}
