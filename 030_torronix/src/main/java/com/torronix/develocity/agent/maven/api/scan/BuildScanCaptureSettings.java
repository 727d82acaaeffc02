package com.torronix.develocity.agent.maven.api.scan;

/**
 * Settings for capturing information during the build.
 * 
 */
public interface BuildScanCaptureSettings {

    /**
     * Specify whether file fingerprinting is captured.
     *
     * @param enabled whether it is capture or not
     */
    void setFileFingerprints(boolean enabled);
    /**
     * Returns whether file fingerprinting is captured.
     */
    boolean isFileFingerprints();

    /**
     * Specify whether build logging is captured.
     *
     * @param enabled whether it is capture or not
     */
    void setBuildLogging(boolean enabled);
    /**
     * Whether build logging is captured.
     */
    boolean isBuildLogging();

    /**
     * Specify whether test logging is captured.
     *
     * @param enabled whether it is capture or not
     */
    void setTestLogging(boolean enabled);
    /**
     * Whether test logging is captured.
     */
    boolean isTestLogging();

    /**
     * Specify whether resource usage is captured.
     *
     * @param enabled whether it is capture or not
     */
    void setResourceUsage(boolean enabled);
    /**
     * Whether resource usage is captured.
     */
    boolean isResourceUsage();
}
