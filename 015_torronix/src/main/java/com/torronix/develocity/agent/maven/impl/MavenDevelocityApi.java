/*
 * Implements the top-level DevelocityApi over a shared DevelocityConfiguration, passing its
 * getters and setters straight to the configuration and its server section. It also holds the
 * build scan and build cache API objects. Both the concrete getters and the interface getters
 * return those same instances. lockApis freezes both sub-APIs at once. The setters defined in this
 * class perform no lock check of their own.
 */
package com.torronix.develocity.agent.maven.impl;

import com.torronix.develocity.DevelocityException;
import com.torronix.develocity.agent.maven.api.DevelocityApi;
import com.torronix.develocity.agent.maven.api.cache.BuildCacheApi;
import com.torronix.develocity.agent.maven.api.scan.BuildScanApi;
import com.torronix.develocity.agent.maven.cache.extension.internal.api.DefaultBuildCacheApi;
import com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.scan.agent.server.ProjectId;

import java.net.URI;
import java.nio.file.Path;

public class MavenDevelocityApi implements DevelocityApi {

    private final DefaultBuildScanApi buildScanApi;

    private final DefaultBuildCacheApi buildCacheApi;

    private final DevelocityConfiguration configuration;

    public MavenDevelocityApi(DefaultBuildScanApi buildScanApi, DefaultBuildCacheApi buildCacheApi, DevelocityConfiguration configuration) {
        this.buildScanApi = buildScanApi;
        this.buildCacheApi = buildCacheApi;
        this.configuration = configuration;
    }

    @Override
    public boolean isEnabled() {
        return configuration.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        configuration.setEnabled(enabled);
    }

    @Override
    public String getProjectId() {
        // Reads the public value field of the stored ProjectId; because setProjectId stores
        // ProjectId.EMPTY for null, this reads that object's value rather than dereferencing null.
        return configuration.getProjectId().value;
    }

    @Override
    public void setProjectId(String projectId) {
        // Null maps to ProjectId.EMPTY instead of reaching ProjectId.of, so clearing the project
        // id still leaves a non-null ProjectId in the configuration.
        configuration.setProjectId(projectId == null ? ProjectId.EMPTY : ProjectId.of(projectId));
    }

    @Override
    public Path getStorageDirectory() {
        return configuration.getStorageDirectory().getPath();
    }

    @Override
    public void setStorageDirectory(Path path) {
        // Rejects null before the configuration is touched.
        Preconditions.checkNotNull(path);
        try {
            configuration.getStorageDirectory().setPath(path);
        } catch (IllegalStateException e) {
            throw new DevelocityException("Could not call DevelocityApi#setStorageDirectory after the Maven session has started.");
        }
    }

    @Override
    public String getServer() {
        URI url = configuration.getServer().getUrl();
        // Returns the URL as text, or null when no server URL is configured.
        return url == null ? null : url.toString();
    }

    @Override
    public void setServer(URI url) {
        configuration.getServer().setUrl(url);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return configuration.getServer().isAllowUntrusted();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        configuration.getServer().setAllowUntrusted(allow);
    }

    @Override
    public String getAccessKey() {
        return configuration.getServer().getAccessKey();
    }

    @Override
    public void setAccessKey(String accessKey) {
        configuration.getServer().setAccessKey(accessKey);
    }

    public DefaultBuildScanApi getBuildScanApi() {
        return buildScanApi;
    }

    public DefaultBuildCacheApi getBuildCacheApi() {
        return buildCacheApi;
    }

    /**
     * Locks the scan API first, then the cache API. From then on every setter of the cache API
     * throws, with a message saying it was called after the Maven Session has started.
     */
    public void lockApis() {
        buildScanApi.lock();
        buildCacheApi.lock();
    }

    @Override
    public BuildCacheApi getBuildCache() {
        // Same instance as getBuildCacheApi, returned through the interface type; getBuildScan
        // below does the same for the scan API.
        return getBuildCacheApi();
    }

    @Override
    public BuildScanApi getBuildScan() {
        return getBuildScanApi();
    }

}
