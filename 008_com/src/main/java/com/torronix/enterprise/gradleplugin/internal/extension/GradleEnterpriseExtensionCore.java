package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;

/**
 * Internal view of the gradleEnterprise extension, adding lifecycle hooks and capture
 * configuration.
 */
public interface GradleEnterpriseExtensionCore extends GradleEnterpriseExtensionWithHiddenFeatures {

    /**
     * The name of this extension, {@code gradleEnterprise}.
     */
    String EXTENSION_NAME = "gradleEnterprise";

    /**
     * Returns the capture configuration.
     *
     * @return CaptureConfig
     */
    com.torronix.scan.plugin.internal.capture.config.CaptureConfig getCaptureConfig();

    /**
     * The build-scan features that this extension's settings are forwarded to.
     */
    BuildScanFeatures getDelegate();

    /**
     * Must be called once the root project has been evaluated.
     */
    void rootProjectEvaluated();

    @Override
    default BuildScanExtension getBuildScan() {
        return getDelegate();
    }
}
