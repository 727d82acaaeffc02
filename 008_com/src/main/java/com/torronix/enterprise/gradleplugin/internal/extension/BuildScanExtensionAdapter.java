/*
 * Adapts the Gradle Enterprise extension API onto one injected BuildScanFeatures object, which
 * serves as both the delegate and the build scan extension. Calls for the server address, the
 * untrusted-server flag and the access key are forwarded to it, and buildScan runs the given
 * action directly against it, so settings made through either API land in the same object.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.capture.config.CaptureConfig;

import javax.inject.Inject;

import org.gradle.api.Action;

/**
 * Gradle Enterprise extension that delegates all configuration to a {@link BuildScanExtension}.
 */
public class BuildScanExtensionAdapter implements GradleEnterpriseExtensionCore {

    private final BuildScanFeatures settings;

    /**
     * Gradle injection supplies the instance. It is stored once, and every forwarding method uses
     * it.
     */
    @Inject
    public BuildScanExtensionAdapter(BuildScanFeatures buildScan) {
        this.settings = buildScan;
    }

    @Override
    public BuildScanFeatures getDelegate() {
        return settings;
    }

    @Override
    public CaptureConfig getCaptureConfig() {
        return null;
    }

    @Override
    public void rootProjectEvaluated() {
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        action.execute(settings);
    }

    @Override
    public void setServer(String gradleEnterprise) {
        settings.setServer(gradleEnterprise);
    }

    @Override
    public String getServer() {
        return settings.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean selfSigned) {
        settings.setAllowUntrustedServer(selfSigned);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return settings.getAllowUntrustedServer();
    }

    @Override
    public void setAccessKey(String accessKey) {
        // The access key is written through storeAccessKey and read back through readAccessKey,
        // not through a plain setter and getter.
        settings.storeAccessKey(accessKey);
    }

    @Override
    public String getAccessKey() {
        return settings.readAccessKey();
    }

    @Override
    public com.torronix.scan.plugin.BuildScanExtension getBuildScan() {
        return this.getDelegate();
    }

}
