package com.torronix.scan.eventmodel.gradle;

/**
 * Reason why a build cache artifact was rejected.
 */
@PluginVersion(since = "3.14")
public enum BuildCacheArtifactRejectedReason_1_0 {
    /**
     * Single constant. Any new reason needs its own PluginVersion annotation like this one.
     */
    @PluginVersion(since = "3.14")
    ARTIFACT_SIZE_TOO_LARGE
}
