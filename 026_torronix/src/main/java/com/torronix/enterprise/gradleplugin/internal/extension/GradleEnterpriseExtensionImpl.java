/*
 * Top-level enterprise extension. It forwards the server and allow-untrusted-server settings to
 * the injected build scan extension, but reads and writes the access key directly on the session's
 * connection settings. Because the access key bypasses the build scan extension, it has no
 * finished-build check, while setServer and setAllowUntrustedServer get whatever checks the
 * delegate applies. The build cache type returned is always RemoteBuildCache.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.enterprise.gradleplugin.internal.cache.RemoteBuildCache;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.session.BuildSession;

import javax.inject.Inject;

import org.gradle.api.Action;

public class GradleEnterpriseExtensionImpl implements GradleEnterpriseExtensionWithHiddenFeatures {

    private final InternalExtension stateAccess;

    /**
     * The same object is returned by getBuildScan and passed to buildScan(Action), so
     * configuration through either path lands in one place.
     */
    private final BuildScanExtension buildScan;

    @Inject
    public GradleEnterpriseExtensionImpl(InternalExtension stateAccess, BuildScanExtension buildScanExtension) {
        this.stateAccess = stateAccess;
        this.buildScan = buildScanExtension;
    }

    @Override
    public BuildScanExtension getBuildScan() {
        return buildScan;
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
    public void setAccessKey(String accessKey) {
        // Writes to the same connection settings whose server the delegate's setServer sets.
        getBuildState().userConfig.getConnection().setAccessKey(accessKey);
    }

    @Override
    public String getAccessKey() {
        return getBuildState().userConfig.getConnection().getAccessKey();
    }

    private BuildSession getBuildState() {
        return stateAccess.getSession();
    }

    @Override
    public Class<? extends GradleEnterpriseBuildCache> getBuildCache() {
        return RemoteBuildCache.class;
    }

}
