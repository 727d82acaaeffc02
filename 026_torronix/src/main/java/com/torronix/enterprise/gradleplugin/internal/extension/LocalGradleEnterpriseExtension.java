/*
 * Enterprise extension backed by a LocalBuildScanExtension. Server and allow-untrusted-server
 * calls go through that extension's public methods, while the access key is read and written on
 * its package-private serverSettings, the same connection object that holds the server. The build
 * cache type returned is always RemoteBuildCache.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.enterprise.gradleplugin.internal.cache.RemoteBuildCache;
import com.torronix.scan.plugin.BuildScanExtension;

import javax.inject.Inject;

import org.gradle.api.Action;

public class LocalGradleEnterpriseExtension implements GradleEnterpriseExtensionWithHiddenFeatures {

    /**
     * Returned by getBuildScan and passed to buildScan(Action), so both paths configure this one
     * instance.
     */
    private final LocalBuildScanExtension buildScan;

    @Inject
    public LocalGradleEnterpriseExtension(LocalBuildScanExtension buildScan) {
        this.buildScan = buildScan;
    }

    @Override
    public BuildScanExtension getBuildScan() {
        return buildScan;
    }

    @Override
    public void setAccessKey(String accessKey) {
        // Goes to the field directly because the build scan interface has no access-key setter.
        buildScan.serverSettings.setAccessKey(accessKey);
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        action.execute(buildScan);
    }

    @Override
    public void setServer(String server) {
        buildScan.setServer(server);
    }

    @Override
    public String getServer() {
        return buildScan.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        buildScan.setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return buildScan.getAllowUntrustedServer();
    }

    @Override
    public String getAccessKey() {
        return buildScan.serverSettings.getAccessKey();
    }

    @Override
    public Class<? extends GradleEnterpriseBuildCache> getBuildCache() {
        return RemoteBuildCache.class;
    }

}
