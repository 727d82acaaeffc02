package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.internal.Initializer;

/**
 * Build-scan extension plus lifecycle hooks and access-key storage used internally by the plugin.
 */
public interface BuildScanFeatures extends BuildScanExtensionWithHiddenFeatures {

    /**
     * Must be called once the root project has been evaluated.
     */
    void rootProjectEvaluated();

    /**
     * Returns the initializer of the build scan services.
     *
     * @return the initializer
     */
    Initializer getBuildScanServices();

    /**
     * Called when the build finishes.
     */
    void finishBuild();

    /**
     * Stores the given access key.
     *
     * @param accessKey the access key to store
     */
    void storeAccessKey(String accessKey);

    /**
     * Reads the stored access key.
     *
     * @return the stored access key
     */
    String readAccessKey();
}
